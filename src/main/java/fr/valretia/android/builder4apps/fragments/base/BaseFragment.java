package fr.valretia.android.builder4apps.fragments.base;

import android.support.v4.app.Fragment;

import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * The screens' fragments: their view takes the app's background colour once content shows.
 */
public class BaseFragment extends Fragment {

    protected void initBackground() {
        String bgcolor = Preferences.getInstance(getActivity()).getBgcolor();
        if (getView() != null && bgcolor.length() > 0) {
            getView().setBackgroundColor(Utils.colorFromHexa(bgcolor));
        }
    }
}
