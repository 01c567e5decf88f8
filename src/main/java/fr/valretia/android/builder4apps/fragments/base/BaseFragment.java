/*
 * Gives screen fragments two view helpers: one paints the root view with the background colour
 * kept in Preferences, the other swaps a content view for an error image and message on white.
 */
package fr.valretia.android.builder4apps.fragments.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * The screens' fragments: their view takes the app's background colour once content shows.
 */
public class BaseFragment extends Fragment {

    protected void initBackground() {
        String bgcolor = Preferences.getInstance(getActivity()).getBgcolor();
        // An empty stored colour leaves the layout's own background in place.
        if (getView() != null && bgcolor.length() > 0) {
            getView().setBackgroundColor(Utils.colorFromHexa(bgcolor));
        }
    }

    /**
     * The error view of FacebookPostFragment.errorPost: the error image and text in place of the
     * content, on white.
     */
    protected void showError(View content, View progressbar, ImageView information_img, TextView information_txt, View layout) {

        // Important isAdded
        if (isAdded()) {
            // The drawable is found by name in the app's own package, then multiplied with black,
            // which darkens it to match the black text.
            int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
            Drawable d = getResources().getDrawable(id);
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            information_img.setImageDrawable(d);
            information_txt.setTextColor(Color.BLACK);
            information_txt.setText(getResources().getString(R.string.error_element));
            // INVISIBLE rather than GONE keeps the content's space in the layout while the error
            // shows.
            content.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            information_img.setVisibility(View.VISIBLE);
            information_txt.setVisibility(View.VISIBLE);
            if (layout != null) {
                layout.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
