package fr.valretia.android.builder4apps.fragments.base;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * A screen whose content comes from a request: its layout has the progress bar, the layout and
 * the error view (information_img, information_txt) of FacebookPostFragment.
 */
public class LoadFragment extends BaseFragment {

    protected ProgressBar progressbar;

    protected void initProgressbar(View view) {
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
    }

    /**
     * The content has come: it shows in place of the progress bar.
     */
    protected void success(View content) {
        if (isAdded()) {
            super.initBackground();
            content.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error image and text in place of the content.
     */
    protected void error(View content) {
        if (isAdded()) {
            showError(content, progressbar, (ImageView) getView().findViewById(R.id.information_img),
                    (TextView) getView().findViewById(R.id.information_txt), getView().findViewById(R.id.layout));
        }
    }
}
