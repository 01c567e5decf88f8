/*
 * Shows one site page in a tab. onViewCreated reads the InitTabs from the arguments and builds the
 * page address from cms_url and cms_page_id. It then starts a GetCms request whose listener picks
 * between successCms and LoadFragment's error. successCms fills the title, loads the HTML into the
 * WebView with the site address as base, and then calls success. initTabs, title and webview are
 * all set before the request starts, so the callbacks can rely on them.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.LoadFragment;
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
public class CmsFragment extends LoadFragment {

    /**
     * Kept as a field because successCms needs cms_url again, as the base URL, after the request
     * has returned.
     */
    private InitTabs initTabs;

    private TextView title;
    private WebView webview;

    /**
     * The InitTabs travels in the arguments Bundle under "initTabs", so it must be Serializable.
     * onViewCreated reads it back with the same key, and the arguments survive the fragment being
     * re-created.
     */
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
        title = (TextView) view.findViewById(R.id.frag_cms_title);
        webview = (WebView) view.findViewById(R.id.frag_cms_webview);
        initProgressbar(view);

        // La page du site : cms_url se termine par "/"
        String url = initTabs.getCms_url() + "cms/" + initTabs.getCms_page_id();
        Config.log("Cms = " + url);

        new GetCms(getActivity(), url, new RequestListener() {

            @Override
            public void onRequestCompleted(ResponseObject response) {
                // Only a CmsResult with non-null content counts as success. Null data, another
                // type or null content all go to error, the same way a failed request does.
                if (response.data instanceof CmsResult && ((CmsResult) response.data).getContent() != null) {
                    successCms((CmsResult) response.data);
                } else {
                    Config.log("GetCms error");
                    error(webview);
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                error(webview);
                Config.log("GetCms onRequestFailed => " + response.exception.getMessage());
            }
        });
    }

    private void successCms(CmsResult cmsResult) {
        // The answer arrives asynchronously. If the fragment has left its activity by then,
        // getActivity may be null and Preferences has no context, so nothing is touched and
        // success is not called.
        if (isAdded()) {
            title.setText(cmsResult.getTitle());
            title.setTextColor(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getTextcolor()));
            // Relative links and images of the page resolve against the site's address.
            webview.loadDataWithBaseURL(initTabs.getCms_url(), cmsResult.getContent(), "text/html", "utf-8", null);
            success(webview);
        }
    }
}
