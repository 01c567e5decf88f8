/*
 * Lists the entries of one portfolio, each with its image and title, and opens
 * PortfolioDetailsActivity for the entry tapped. onViewCreated wires the click listener and then
 * starts a GetPortfolio request. A non-empty PortfolioResult goes to successPortfolio, which sets
 * an ArrayAdapter and calls LoadFragment's success; anything else ends in error. The screen and
 * row layouts come from getLayout and getItemLayout, which a subclass overrides to rearrange the
 * same code. The view is held as an AbsListView so that a grid or a list both fit.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.tabs.PortfolioDetailsActivity;
import fr.valretia.android.builder4apps.fragments.base.LoadFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.objects.portfolio.PortfolioImages;
import fr.valretia.android.builder4apps.objects.portfolio.PortfolioResult;
import fr.valretia.android.builder4apps.utils.ClassUrl;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetPortfolio;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

/**
 * The portfolio tab with portfolio_layout 1: the entries of the tab's portfolio (portfolio_id),
 * image and title, in a grid; PortfolioListFragment shows them as a list. A tap opens
 * PortfolioDetailsActivity with the entry.
 */
public class PortfolioGridFragment extends LoadFragment {

    /**
     * Typed as AbsListView so the layout may hold either a GridView or a ListView under
     * frag_portfolio_view.
     */
    private AbsListView gridview;

    public static PortfolioGridFragment newInstance(InitTabs initTabs) {
        PortfolioGridFragment fragment = new PortfolioGridFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    /** The screen's layout, whose frag_portfolio_view holds the entries. */
    protected int getLayout() {
        // Overridden by PortfolioListFragment; onCreateView inflates whatever this returns.
        return R.layout.frag_portfolio_grid;
    }

    /** The layout of one entry. */
    protected int getItemLayout() {
        // Used both when building the adapter and when inflating each row in getView.
        return R.layout.frag_portfolio_grid_adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Portfolio");

        InitTabs initTabs = (InitTabs) getArguments().getSerializable("initTabs");
        initProgressbar(view);
        // The cast holds only if frag_portfolio_view is a grid or a list in every layout that
        // getLayout can return.
        gridview = (AbsListView) view.findViewById(R.id.frag_portfolio_view);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PortfolioDetailsActivity.class);
                // The item is the PortfolioImages held by the adapter. The cast selects the
                // Serializable overload of putExtra, under the key "portfolioImages".
                intent.putExtra("portfolioImages", (PortfolioImages) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });

        // The portfolio id is appended straight after ClassUrl's base, with no separator added.
        String url = ClassUrl.getUrl_portfolio() + initTabs.getPortfolio_id();
        Config.log("Portfolio = " + url);

        new GetPortfolio(getActivity(), url, new RequestListener() {

            @Override
            public void onRequestCompleted(ResponseObject response) {
                // No entry is an error, as an empty list is.
                if (response.data instanceof PortfolioResult
                        && ((PortfolioResult) response.data).getPortfolioList() != null
                        && ((PortfolioResult) response.data).getPortfolioList().size() > 0) {
                    successPortfolio((PortfolioResult) response.data);
                } else {
                    Config.log("GetPortfolio error");
                    error(gridview);
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                error(gridview);
                Config.log("GetPortfolio onRequestFailed => " + response.exception.getMessage());
            }
        });
    }

    private void successPortfolio(PortfolioResult portfolioResult) {
        // The answer may arrive after the fragment has left its activity; in that case no adapter
        // is built and success is not called.
        if (isAdded()) {
            // Made final so the anonymous adapter can read it in getView.
            final Preferences preferences = Preferences.getInstance(getActivity());
            gridview.setAdapter(new ArrayAdapter<PortfolioImages>(getActivity(), getItemLayout(), portfolioResult.getPortfolioList()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Recycled rows are reused and only a missing one is inflated. The colour,
                    // image and title are set again below on every bind, so nothing from a
                    // previous entry lingers.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(getItemLayout(), parent, false);
                    }
                    convertView.setBackgroundColor(Utils.colorFromHexa(preferences.getCellcolor()));
                    // Affiche l'image
                    Drawable placeholder = getResources().getDrawable(R.drawable.img_default);
                    placeholder.mutate().setColorFilter(Utils.colorFromHexa(preferences.getTextcolor()), PorterDuff.Mode.SRC_IN);
                    // Ion loads the entry's image into the row, showing the tinted placeholder
                    // while it loads and if it fails.
                    Ion.with((ImageView) convertView.findViewById(R.id.frag_portfolio_adapter_iv)).placeholder(placeholder).error(placeholder).load(getItem(position).getImage());
                    TextView title = (TextView) convertView.findViewById(R.id.frag_portfolio_adapter_tv);
                    title.setText(getItem(position).getTitle());
                    title.setTextColor(Utils.colorFromHexa(preferences.getTextcolor()));
                    return convertView;
                }
            });
            success(gridview);
        }
    }
}
