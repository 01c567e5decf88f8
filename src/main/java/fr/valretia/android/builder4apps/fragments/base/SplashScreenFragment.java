/*
 * Drives app start-up: colours the splash from the config defaults, picks the app id from the
 * builder arguments or the app's string resource, then starts GetInit. On success it starts push
 * registration and beacon loading. If the app id and init date match what is stored, it opens the
 * first tab at once. Otherwise it stores the new settings and tabs and downloads the header images
 * and tab icons, then opens the first tab. The static getInit and cancelled fields let
 * onBackPressed stop whichever load is current. A failed init, or no stored tab, shows an error
 * image and network message.
 */
package fr.valretia.android.builder4apps.fragments.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.beacon.database.DatabaseBeacon;
import fr.valretia.android.builder4apps.beacon.objects.BeaconResult;
import fr.valretia.android.builder4apps.beacon.webservices.GetBeacon;
import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.objects.init.InitResult;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.push.GcmPreferences;
import fr.valretia.android.builder4apps.utils.ClassUrl;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetInit;
import fr.valretia.android.builder4apps.webservices.PostPush;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start: loads the init, keeps its settings and tabs, saves the header images and tab icons,
 * then opens the first tab. In builder mode (a site picked in SiteActivity) the site's app is
 * loaded instead of the one of config_id_app.
 */
public class SplashScreenFragment extends BaseFragment {

    /**
     * Set once per process, so ConfigVersion.initIon runs only for the first splash view created.
     */
    private static boolean ionInitialized = false;
    // Static so that the activity's back can stop the loading of the fragment it leaves.
    private static GetInit getInit;
    /**
     * Reset to false by each onViewCreated and set by onBackPressed; read by the init callbacks
     * and by the last finished file download.
     */
    private static boolean cancelled;

    private ImageView information_img;
    private TextView information_txt;
    private View progressbar;

    public static SplashScreenFragment newInstance(String builder_key_name, String builder_key_img, int builder_key_id) {
        SplashScreenFragment fragment = new SplashScreenFragment();
        Bundle args = new Bundle();
        args.putString("builder_key_name", builder_key_name);
        args.putString("builder_key_img", builder_key_img);
        args.putInt("builder_key_id", builder_key_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stops the running init, so that no tab opens once the user has left.
     */
    public static void onBackPressed() {
        // The flag also stops the file downloads started by saveFiles, which cancelling getInit
        // does not reach.
        cancelled = true;
        if (getInit != null) {
            getInit.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_splash_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();
        information_img = (ImageView) view.findViewById(R.id.information_img);
        information_txt = (TextView) view.findViewById(R.id.information_txt);
        progressbar = view.findViewById(R.id.progressbar);
        TextView name = (TextView) view.findViewById(R.id.splash_name);

        Config config = Config.getInstance(context);
        view.setBackgroundColor(Utils.colorFromHexa(config.getHbgcolor_default()));
        name.setTextColor(Utils.colorFromHexa(config.getHtcolor_default()));

        int builder_key_id = getArguments().getInt("builder_key_id");
        // As in SplashScreenActivity, an id of 0 means the app runs on its own, not in the builder.
        Preferences.getInstance(context).setBuilder(builder_key_id != 0);
        // Only a non-zero id uses the name and image arguments; with 0 they are ignored.
        if (builder_key_id != 0) {
            config.setId_app(builder_key_id);
            name.setText(getArguments().getString("builder_key_name"));
            Ion.with((ImageView) view.findViewById(R.id.splash_img)).load(getArguments().getString("builder_key_img"));
        } else {
            // The app's own id again, after a preview in the same process.
            if (getString(R.string.config_id_app).length() > 0) {
                // An empty resource leaves whatever id Config already holds.
                config.setId_app(Integer.parseInt(getString(R.string.config_id_app)));
            }
            name.setText(R.string.app_name);
        }

        if (!ionInitialized) {
            ConfigVersion.initIon(context);
            ionInitialized = true;
        }

        // Cleared before the new request, so a back press on an earlier splash does not block this
        // one.
        cancelled = false;
        // The answer can arrive after the user has left or the fragment is detached, so both
        // callbacks check cancelled and isAdded before touching the view.
        getInit = new GetInit(context, new RequestListener() {
            @Override
            public void onRequestCompleted(ResponseObject response) {
                if (!cancelled && isAdded()) {
                    successInit((InitResult) response.data);
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                Config.log("GetInit onRequestFailed => " + response.exception.getMessage());
                if (!cancelled && isAdded()) {
                    errorInit();
                }
            }
        });
    }

    private void successInit(InitResult init) {
        Context context = getActivity();
        Preferences preferences = Preferences.getInstance(context);
        // Both get the application context, so their callbacks do not hold the activity; they run
        // after every successful init, even when stored settings are reused.
        registerPush(context.getApplicationContext());
        loadBeacons(context.getApplicationContext());

        Config config = Config.getInstance(context);
        // The stored settings and tabs are those of the app and the init's date: only both the same keep them.
        String date = init.getDate() == null ? null : config.getId_app() + " " + init.getDate();
        if (date != null && date.equals(preferences.getDate())) {
            openFirstTab();
            return;
        }
        preferences.setUrl(init.getUrl());
        preferences.setKey(init.getKey());
        preferences.setLogo(init.getLogo());
        // Only analytics turns null into an empty string. The header colours fall back to the
        // config defaults when null or empty; the other values are stored as received.
        preferences.setAnalytics(init.getAnalytics() == null ? "" : init.getAnalytics());
        preferences.setActive(init.getActive());
        preferences.setHbgcolor(isEmpty(init.getHbgcolor()) ? config.getHbgcolor_default() : init.getHbgcolor());
        preferences.setHtcolor(isEmpty(init.getHtcolor()) ? config.getHtcolor_default() : init.getHtcolor());
        preferences.setBgcolor(init.getBgcolor());
        preferences.setTextcolor(init.getTextcolor());
        preferences.setCellcolor(init.getCellcolor());
        preferences.setSiteId(init.getSite_id());
        // Tabs are written before the files are fetched, so openFirstTab reads this init's tabs
        // once the downloads end.
        DatabaseOctopusWP.getInstance(context).replaceTabs(init.getTabs());

        // Header files carry the site's id in builder mode, where BaseMenuActivity looks for them.
        String prefix = preferences.getBuilder() ? String.valueOf(config.getId_app()) : "";
        // Keys are file names, so a later entry with the same name replaces an earlier address.
        // For example, two tabs whose icons have the same text after "/" keep only the second
        // address.
        Map<String, String> files = new LinkedHashMap<String, String>();
        files.put(prefix + "header_bg.png", init.getHeader_img());
        files.put(prefix + "header_logo.png", init.getLogo());
        for (InitTabs tab : init.getTabs()) {
            files.put(Utils.getStringAfterChar(tab.getTab_icon(), "/"), tab.getTab_icon());
        }
        saveFiles(files, date);
    }

    /**
     * Saves each address's file under its name, then keeps the init's date and opens the first tab.
     */
    private void saveFiles(Map<String, String> files, final String date) {
        // The application context lets the download callbacks store the date even if the activity
        // is gone; openFirstTab then stops at its own isAdded check.
        final Context context = getActivity().getApplicationContext();
        File folder = Utils.getFilesDir(context);
        folder.mkdirs();
        // A one-element array gives the anonymous callbacks a counter they can decrement. It
        // starts at the number of entries and drops once per empty address and once per finished
        // download, whether it succeeded or failed.
        final int[] pending = {files.size()};
        for (Map.Entry<String, String> file : files.entrySet()) {
            final File target = new File(folder, file.getKey());
            // The old file is deleted first, so a skipped or failed download leaves no stale
            // image.
            target.delete();
            if (isEmpty(file.getValue())) {
                pending[0]--;
                continue;
            }
            Ion.with(context).load(file.getValue()).write(target).setCallback(new FutureCallback<File>() {
                @Override
                public void onCompleted(Exception e, File result) {
                    if (e != null) {
                        Config.log("saveFiles " + target.getName() + " => " + e.getMessage());
                        // A failed download removes any partial file but still counts, so one bad
                        // image does not stop start-up.
                        target.delete();
                    }
                    // Only the callback that brings the count to zero stores the date and opens
                    // the tab, and only if back was not pressed.
                    if (--pending[0] == 0 && !cancelled) {
                        Preferences.getInstance(context).setDate(date);
                        openFirstTab();
                    }
                }
            });
        }
        // Covers entries whose addresses are all empty: no callback fires, so the date is stored
        // and the tab opened here. For example, three empty entries count 3 down to 0 inside the
        // loop.
        if (pending[0] == 0) {
            Preferences.getInstance(context).setDate(date);
            openFirstTab();
        }
    }

    private void openFirstTab() {
        // Downloads can end after the fragment is detached; then nothing opens, though the date is
        // already stored.
        if (!isAdded()) {
            return;
        }
        InitTabs first = DatabaseOctopusWP.getInstance(getActivity()).getFirstTabs();
        // No stored tab leaves nothing to open, so the network error is shown.
        if (first == null) {
            errorInit();
            return;
        }
        Intent intent = null;
        try {
            // valueOf throws IllegalArgumentException for a tab type not in Utils.Type; the splash
            // activity is then finished without opening anything.
            intent = BaseMenuActivity.getTabIntent(getActivity(), first, Utils.Type.valueOf(first.getTab_type()));
        } catch (IllegalArgumentException e) {
            Config.log("openFirstTab unknown type " + first.getTab_type());
        }
        if (intent != null) {
            startActivity(intent);
        }
        // Once past the null check, the splash activity finishes whether or not a tab opened, so
        // back from the first tab does not return here.
        getActivity().finish();
    }

    private void errorInit() {
        // This is the same error view as BaseFragment.showError, but with the network message, and
        // the whole root view turns white.
        int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
        Drawable d = getResources().getDrawable(id);
        d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        information_img.setImageDrawable(d);
        information_txt.setTextColor(Color.BLACK);
        information_txt.setText(getResources().getString(R.string.error_network));
        progressbar.setVisibility(View.GONE);
        information_img.setVisibility(View.VISIBLE);
        information_txt.setVisibility(View.VISIBLE);
        getView().setBackgroundColor(Color.WHITE);
    }

    /**
     * The app's beacons are kept in DatabaseBeacon.
     */
    private static void loadBeacons(final Context context) {
        new GetBeacon(context, ClassUrl.getUrl_beacon(), new RequestListener() {
            @Override
            public void onRequestCompleted(ResponseObject response) {
                DatabaseBeacon.getInstance(context).replaceBeacons(((BeaconResult) response.data).getBeaconList());
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                // On failure replaceBeacons is not called, so DatabaseBeacon keeps what it held.
                Config.log("GetBeacon onRequestFailed => " + response.exception.getMessage());
            }
        });
    }

    /**
     * With a sender id, sends the GCM token to the backend once; REGISTRATION_COMPLETE is
     * broadcast when the backend has answered.
     */
    private static void registerPush(final Context context) {
        String senderId = Config.getInstance(context).getSender_id();
        // An empty sender id turns push off. The SENT_TOKEN_TO_SERVER flag prevents a second
        // registration once the backend has accepted a token.
        if (senderId.length() == 0 || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GcmPreferences.SENT_TOKEN_TO_SERVER, false)) {
            return;
        }
        // getToken blocks, so it is called off the main thread.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... sender) {
                try {
                    // Asks for a GCM-scoped token for the sender id passed to execute; an
                    // IOException yields null, and then nothing is sent.
                    return InstanceID.getInstance(context).getToken(sender[0], GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                } catch (IOException e) {
                    Config.log("registerPush => " + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String token) {
                if (token != null) {
                    sendToken(context, token);
                }
            }
        }.execute(senderId);
    }

    private static void sendToken(final Context context, String token) {
        new PostPush(context, ClassUrl.getUrl_reg_push(), token, new RequestListener() {
            @Override
            public void onRequestCompleted(ResponseObject response) {
                // Only an accepted token sets the flag; a failure clears it, so the next
                // successful init tries again.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(GcmPreferences.SENT_TOKEN_TO_SERVER, true).apply();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(GcmPreferences.REGISTRATION_COMPLETE));
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(GcmPreferences.SENT_TOKEN_TO_SERVER, false).apply();
            }
        });
    }

    /**
     * Treats null and the empty string alike for colours and file addresses.
     */
    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
