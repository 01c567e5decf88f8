/*
 * Shows one site, taken from the serializable "site" argument, as a logo loaded with Ion and a
 * name. A tap on its layout launches SplashScreenActivity. Once the view is made, init binds the
 * widgets, then reads the argument, then fills the widgets, so each step finds what the one before
 * it set. A tap writes the site id to Preferences and passes the name, logo URL and id as extras.
 * It replaces the current activity only when the id is non-zero.
 */
package fr.valretia.android.builder4apps.builder.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.SplashScreenActivity;
import fr.valretia.android.builder4apps.builder.objects.Site;
import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;
import fr.valretia.android.builder4apps.builder.utils.Preferences;

public class SiteFragment extends Fragment {

    // VARIABLES

    private static final String TAG = SiteFragment.class.getName();
    private ImageView imageView;
    private TextView textView;
    private LinearLayout linearLayout;
    private Site site;

    // CONSTRUCTORS

    public SiteFragment() {

    }

    // METHODS

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.builder_fragment_site, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    // -----
    // TOOLS
    // -----

    private void init(View view) {
        initGraphicalComponents(view);
        getExtras();
        // Runs last because it needs both the widgets and site. A missing argument leaves site
        // null, so the widgets stay empty and get no click handler.
        initDatas();
    }

    private void initGraphicalComponents(View view) {
        if(view != null) {
            imageView = (ImageView) view.findViewById(R.id.item_site_iv);
            textView = (TextView) view.findViewById(R.id.item_site_tv);
            linearLayout = (LinearLayout) view.findViewById(R.id.item_site_ll);
        } else if (ConfigVersion.DEBUG) Log.e(TAG, "initGraphicalComponents => view is null");
    }

    private void initDatas() {
        if(site != null) {
            if(imageView != null) {
                // The default photo shows while the logo loads, and stays if loading fails.
                Ion.with(imageView)
                        .error(R.drawable.img_photo_defaut)
                        .placeholder(R.drawable.img_photo_defaut)
                        .load(site.getUrlLogo());
            }
            if(textView != null) { textView.setText(site.getName()); }
            if(linearLayout != null) {
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs before the id check. A site with id 0 therefore still overwrites
                        // the stored prestation id with 0 before the Error toast shows.
                        savePreferences();
                        Intent i = new Intent(getActivity(), SplashScreenActivity.class);
                        // *** PUTEXTRA *** //
                        i.putExtra("builder_key_name", site.getName());
                        i.putExtra("builder_key_img", site.getUrlLogo());
                        i.putExtra("builder_key_id", site.getId());
                        if(ConfigVersion.DEBUG) Log.e(TAG, "site.getId() : " + site.getId());
                        // *** CONDITION *** //
                        if(site.getId() != 0) {
                            // Only a non-zero id is stored as the site position, which
                            // SitesFragment reads as "a site was chosen". finish closes the
                            // hosting activity, then the splash screen starts with the extras.
                            Preferences.getInstance(getActivity()).setIdSitePos(site.getId());
                            getActivity().finish();
                            startActivity(i);
                        } else {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else if (ConfigVersion.DEBUG) Log.e(TAG, "initDatas => site is null");
    }

    private void getExtras() {
        Bundle bundle = getArguments();
        // The cast expects the "site" entry to hold a Site. A missing key leaves site null, which
        // initDatas then logs.
        if(bundle != null) site = (Site) bundle.getSerializable("site");
        else if (ConfigVersion.DEBUG) Log.e(TAG, "getExtras => bundle is null");
    }

    private void savePreferences() {
        if(site != null) Preferences.getInstance(getActivity()).setIdPrestation(site.getId());
        else if(ConfigVersion.DEBUG) Log.e(TAG, "savePreferences => site is null");
    }
}
