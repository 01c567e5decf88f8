/*
 * Shows the user's sites as swipeable pages with a dot indicator, or an error image and message
 * when there are none to show. The widgets are bound once, after the view is made. Each onResume
 * resets beacon play counts and logs in with the stored email and password. When the login
 * answers, it reads the sites from DatabaseBuild4Apps and builds the pager. A site position saved
 * by SiteFragment lets the pager reopen on the last chosen site. A failed login or an empty site
 * list ends in errorSites.
 */
package fr.valretia.android.builder4apps.builder.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.beacon.database.DatabaseBeacon;
import fr.valretia.android.builder4apps.builder.adapter.SitePagerAdapter;
import fr.valretia.android.builder4apps.builder.databases.DatabaseBuild4Apps;
import fr.valretia.android.builder4apps.builder.objects.Site;
import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;
import fr.valretia.android.builder4apps.builder.utils.Preferences;
import fr.valretia.android.builder4apps.builder.utils.Utils;
import fr.valretia.android.builder4apps.builder.webservices.Login;
import fr.valretia.android.builder4apps.builder.webservices.RequestListener;
import fr.valretia.android.builder4apps.builder.webservices.ResponseObject;

import java.util.List;

public class SitesFragment extends Fragment {

    // VARIABLES

    private static final String TAG = SitesFragment.class.getName();
    private DatabaseBuild4Apps database;
    private ViewPager viewPager;
    private SitePagerAdapter adapter;
    private CirclePageIndicator indicator;
    private List<Site> siteList;
    private ProgressBar progressBar;
    private ImageView information_img;
    private TextView information_txt;
    private LinearLayout layout;

    // CONSTRUCTORS

    public SitesFragment() {
        // conctructeur vide
    }

    // METHODS

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.builder_fragment_sites, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e(TAG, "onResume()");

        // *** CLEAR DONNEES *** //
        DatabaseBeacon.getInstance(getActivity()).remiseZeroBeaconEtatNbPlay(0);

        // Runs on every resume. Coming back to this screen logs in again and, on success, rereads
        // the sites and sets a new adapter.
        new Login(getActivity(), Preferences.getInstance(getActivity()).getEmail(), Preferences.getInstance(getActivity()).getPass(), new RequestListener() {
            @Override
            public void onRequestCompleted(ResponseObject responseObject) {
                // an answer that comes after the fragment has left its activity is dropped
                if (getActivity() == null) return;
                // *** BASE DE DONNEES *** //
                initDatabase();
                // *** RECUPERE LES PRESTATIONS *** //
                initSites();
                // *** VIEW PAGER *** //
                initViewPager();
            }

            @Override
            public void onRequestFailed(ResponseObject responseObject) {
                if (getActivity() == null) return;
                // the login is not sent again at once: the error view shows until the next resume
                errorSites();
            }
        });

    }

    // -----
    // TOOLS
    // -----

    private void init(View view) {
        initGraphicalComponents(view);
    }

    private void initGraphicalComponents(View view) {
        if(view != null) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            viewPager = (ViewPager) view.findViewById(R.id.pager);
            indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // An opaque grey tint. SRC_IN keeps the spinner's shape and replaces its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(0xFF888888, android.graphics.PorterDuff.Mode.SRC_IN);
            information_img = (ImageView) view.findViewById(R.id.information_img);
            information_txt = (TextView) view.findViewById(R.id.information_txt);
        } else if(ConfigVersion.DEBUG) Log.e(TAG, "initGraphicalComponents => view is null");
    }

    private void initDatabase() {
        database = DatabaseBuild4Apps.getInstance(getActivity());
    }

    private void initSites() {
        if(database != null) {
            siteList = database.selectSites();
            // The spinner is hidden here only when a database instance exists. Otherwise it keeps
            // spinning unless initViewPager falls through to errorSites, which also hides it.
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initViewPager() {
        int pos;
        // A null pager, a null list or an empty list each go to the else branch and the error
        // view.
        if(viewPager != null && siteList != null && siteList.size() > 0) {
            // Zero means no site was chosen, since SiteFragment stores only non-zero ids.
            // Otherwise the stored site id goes to selectPosSites and the result is saved as pos,
            // which setCurrentItem uses below. With no stored id, pos keeps whatever was saved
            // before.
            if(Preferences.getInstance(getActivity()).getIdSitePos() != 0) {
                pos = DatabaseBuild4Apps.getInstance(getActivity()).selectPosSites(Preferences.getInstance(getActivity()).getIdSitePos());
                Preferences.getInstance(getActivity()).setPos(pos);
            }
            // Hides the error view and shows the pager area, which undoes an errorSites left over
            // from an earlier resume.
            information_img.setVisibility(View.INVISIBLE);
            information_txt.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.VISIBLE);
            adapter = new SitePagerAdapter(getFragmentManager(), siteList);
            viewPager.setAdapter(adapter);
            // *** LE REGROUPEMENT DE POINT(S) (UTILISATEUR) *** //
            indicator.setViewPager(viewPager);
            // Indicator sizing and position need the activity; the login callback drops answers
            // that come once it is gone.
            if(getActivity() != null) {
                indicator.setRadius(Utils.dipToPixels(getActivity(), 7.0F));
                // CirclePageIndicator passes this on to the bound ViewPager, so the pager opens on
                // the saved page rather than the first one.
                indicator.setCurrentItem(Preferences.getInstance(getActivity()).getPos());
            }
        } else {
            if(ConfigVersion.DEBUG) Log.e(TAG, "initViewPager => viewPager is null");
            errorSites();
        }
    }

    private void errorSites() {
        // Looks up the error image by name among this app's drawables, then tints it grey by
        // multiplying, so its dark parts stay dark. getActivity is used directly here, so this
        // must run while the fragment is attached. Both login callbacks check that before calling.
        int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
        Drawable d = getResources().getDrawable(id);
        int iconColor = Color.parseColor("#6d6e71");
        d.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
        information_img.setImageDrawable(d);
        information_txt.setText(getResources().getString(R.string.no_app));
        information_txt.setTextColor(Utils.colorFromHexa("#6d6e71"));
        // INVISIBLE, unlike GONE, keeps the pager's space in the layout while the message shows.
        layout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        information_img.setVisibility(View.VISIBLE);
        information_txt.setVisibility(View.VISIBLE);
    }
}
