package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.tabs.PortfolioDetailsActivity;
import fr.valretia.android.builder4apps.adapters.PortfolioAdapter;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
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
 * The portfolio tab with portfolio_layout 1: the entries of the tab's portfolio (portfolio_id)
 * in a grid. A tap opens PortfolioDetailsActivity with the entry. PortfolioListFragment shows
 * the same as a list.
 */
public class PortfolioGridFragment extends BaseFragment {

    private InitTabs initTabs;

    private RelativeLayout layout;
    private AbsListView gridview;
    private ProgressBar progressbar;

    private ImageView information_img;
    private TextView information_txt;

    public static PortfolioGridFragment newInstance(InitTabs initTabs) {
        PortfolioGridFragment fragment = new PortfolioGridFragment();
        fragment.setArguments(arguments(initTabs));
        return fragment;
    }

    static Bundle arguments(InitTabs initTabs) {
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        return args;
    }

    /** The screen's layout, whose frag_portfolio_view holds the entries. */
    protected int getLayout() {
        return R.layout.frag_portfolio_grid;
    }

    /** The layout of one entry. */
    protected int getItemLayout() {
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

        initTabs = (InitTabs) getArguments().getSerializable("initTabs");

        layout = (RelativeLayout) view.findViewById(R.id.layout);
        gridview = (AbsListView) view.findViewById(R.id.frag_portfolio_view);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
        information_img = (ImageView) view.findViewById(R.id.information_img);
        information_txt = (TextView) view.findViewById(R.id.information_txt);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PortfolioDetailsActivity.class);
                intent.putExtra("portfolioImages", (PortfolioImages) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });

        initPortfolio();
    }

    // ------------------------------------------------------------------
    // Portfolio
    // ------------------------------------------------------------------

    private void initPortfolio() {

        String url = ClassUrl.getUrl_portfolio() + initTabs.getPortfolio_id();
        Config.log("Portfolio = " + url);

        new GetPortfolio(getActivity(), url, new RequestListener() {

            @Override
            public void onRequestCompleted(ResponseObject response) {
                // No entry is shown as an error.
                if (response.data instanceof PortfolioResult
                        && ((PortfolioResult) response.data).getPortfolioList() != null
                        && ((PortfolioResult) response.data).getPortfolioList().size() > 0) {
                    successPortfolio((PortfolioResult) response.data);
                } else {
                    Config.log("GetPortfolio error");
                    errorPortfolio();
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                errorPortfolio();
                Config.log("GetPortfolio onRequestFailed => " + response.exception.getMessage());
            }
        });
    }

    private void successPortfolio(PortfolioResult portfolioResult) {

        if (isAdded()) {
            super.initBackground();

            gridview.setAdapter(new PortfolioAdapter(getActivity(), portfolioResult.getPortfolioList(), getItemLayout()));
            gridview.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error image and text in place of the entries.
     */
    private void errorPortfolio() {

        if (isAdded()) {
            int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
            Drawable d = getResources().getDrawable(id);
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            information_img.setImageDrawable(d);
            information_txt.setTextColor(Color.BLACK);
            information_txt.setText(getResources().getString(R.string.error_element));
            gridview.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            information_img.setVisibility(View.VISIBLE);
            information_txt.setVisibility(View.VISIBLE);
            if (layout != null) {
                layout.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
