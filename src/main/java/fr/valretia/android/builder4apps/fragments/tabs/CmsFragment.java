package fr.valretia.android.builder4apps.fragments.tabs;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.cms.CmsResult;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetCms;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

/**
 * The content tab: the site's page named by the tab (cms_url, cms_page_id), its title and its
 * HTML content.
 */
public class CmsFragment extends BaseFragment {

    private InitTabs initTabs;

    private RelativeLayout layout;
    private TextView title;
    private WebView webview;
    private ProgressBar progressbar;

    private ImageView information_img;
    private TextView information_txt;

    public static CmsFragment newInstance(InitTabs initTabs) {
        CmsFragment fragment = new CmsFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_cms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Cms");

        initTabs = (InitTabs) getArguments().getSerializable("initTabs");

        layout = (RelativeLayout) view.findViewById(R.id.layout);
        title = (TextView) view.findViewById(R.id.frag_cms_title);
        webview = (WebView) view.findViewById(R.id.frag_cms_webview);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
        information_img = (ImageView) view.findViewById(R.id.information_img);
        information_txt = (TextView) view.findViewById(R.id.information_txt);

        initCms();
    }

    // ------------------------------------------------------------------
    // Page
    // ------------------------------------------------------------------

    private void initCms() {

        // La page du site : cms_url se termine par "/"
        String url = initTabs.getCms_url() + "cms/" + initTabs.getCms_page_id();
        Config.log("Cms = " + url);

        new GetCms(getActivity(), url, new RequestListener() {

            @Override
            public void onRequestCompleted(ResponseObject response) {
                if (response.data instanceof CmsResult && ((CmsResult) response.data).getContent() != null) {
                    successCms((CmsResult) response.data);
                } else {
                    Config.log("GetCms error");
                    errorCms();
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                errorCms();
                Config.log("GetCms onRequestFailed => " + response.exception.getMessage());
            }
        });
    }

    private void successCms(CmsResult cmsResult) {

        if (isAdded()) {
            super.initBackground();

            title.setText(cmsResult.getTitle());
            title.setTextColor(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getTextcolor()));
            // Relative links and images of the page resolve against the site's address.
            webview.loadDataWithBaseURL(initTabs.getCms_url(), cmsResult.getContent(), "text/html", "utf-8", null);
            webview.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error image and text in place of the page.
     */
    private void errorCms() {

        if (isAdded()) {
            int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
            Drawable d = getResources().getDrawable(id);
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            information_img.setImageDrawable(d);
            information_txt.setTextColor(Color.BLACK);
            information_txt.setText(getResources().getString(R.string.error_element));
            webview.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            information_img.setVisibility(View.VISIBLE);
            information_txt.setVisibility(View.VISIBLE);
            if (layout != null) {
                layout.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
