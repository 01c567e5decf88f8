package fr.valretia.android.builder4apps.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.objects.portfolio.PortfolioImages;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.List;

/**
 * The entries of a portfolio, image and title, in the row layout given: a grid cell or a list
 * row.
 */
public class PortfolioAdapter extends BaseAdapter {

	private List<PortfolioImages> datas;
	private LayoutInflater mLayoutInflater;
	private Activity _act;
	private int layout;

	public PortfolioAdapter(Activity act, List<PortfolioImages> portfolioList, int layout) {
		_act = act;
		datas = portfolioList;
		mLayoutInflater = LayoutInflater.from(act);
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.frag_portfolio_adapter_ll);
			holder.imageView = (ImageView) convertView.findViewById(R.id.frag_portfolio_adapter_iv);
			holder.textView = (TextView) convertView.findViewById(R.id.frag_portfolio_adapter_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.linearLayout.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getCellcolor()));

		PortfolioImages portfolioImages = datas.get(position);

		// Affiche l'image
		Drawable placeholder = _act.getResources().getDrawable(R.drawable.img_default);
		placeholder.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()), PorterDuff.Mode.SRC_IN);
		Ion.with(holder.imageView).placeholder(placeholder).error(placeholder).load(portfolioImages.getImage());

		// title
		holder.textView.setText(portfolioImages.getTitle());
		holder.textView.setTextColor(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()));

		return convertView;
	}

	private static class ViewHolder {
		LinearLayout linearLayout;
		ImageView imageView;
		TextView textView;
	}
}
