/*
 * Tests the launch sequence that Screens.startApp drives: fetching the init from the stub backend,
 * storing colours, URL, tabs and images, and opening the first tab. It also covers storing the
 * tabs again only when the stored init date changes, the splash screen's error and back handling,
 * and the push token being sent once. setUp only routes the network, so each test decides when and
 * how often the app starts.
 */
package fr.valretia.android.builder4apps;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import fr.valretia.android.builder4apps.activities.base.SplashScreenActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusActivity;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.push.GcmPreferences;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;
import stubserver.services.BackendService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StubNetwork.route(app);
    }

    @Test
    public void startStoresTheInitAndOpensTheFirstTab() {
        // startApp returns the intent that opens the first tab, here the news screen with its
        // InitTabs extra.
        Intent first = Screens.startApp(null);
        assertEquals(ActusActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("Actualités", ((InitTabs) first.getSerializableExtra("initTabs")).getTab_name());
        assertEquals("#1E88E5", Preferences.getInstance(app).getHbgcolor());
        assertEquals("http://site.example/", Preferences.getInstance(app).getUrl());
        // All 19 tabs of the init are stored in the database.
        assertEquals(19, DatabaseOctopusWP.getInstance(app).getAllTabs().size());
        // The header and scratch images are stored under these names during the start.
        assertNotNull(Utils.getBitmap(app, "header_bg.png"));
        assertNotNull(Utils.getBitmap(app, "scratch.png"));
    }

    @Test
    public void tabsAreStoredAgainOnlyWhenTheInitDateChanges() {
        Screens.startApp(null);
        // Index 7 stays as the only tab; the name lookup below shows that it is the Contact tab.
        InitTabs kept = DatabaseOctopusWP.getInstance(app).getAllTabs().get(7);
        DatabaseOctopusWP.getInstance(app).replaceTabs(Collections.singletonList(kept));
        assertEquals("Contact", Screens.tab(app, "Contact").getTab_name());

        // The init date has not changed, so this start leaves the single tab in place.
        Screens.startApp(null);
        assertEquals(1, DatabaseOctopusWP.getInstance(app).getAllTabs().size());

        // Clearing the stored date makes the next start store all 19 tabs again.
        Preferences.getInstance(app).setDate("");
        Intent first = Screens.startApp(null);
        assertEquals(19, DatabaseOctopusWP.getInstance(app).getAllTabs().size());
        assertEquals(ActusActivity.class.getName(), first.getComponent().getClassName());
    }

    @Test
    public void aFailedInitShowsTheErrorViewAndOpensNothing() {
        server.down.add("backend.example");
        // With the backend down, setup runs the full splash lifecycle and the test waits for the
        // error text.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        TextView error = splash.get().findViewById(R.id.information_txt);
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> error.getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.error_network), error.getText().toString());
        // The splash stays open on the error and starts no tab.
        assertFalse(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void backDuringTheLoadingOpensNoTab() {
        // Only create and start run, so the back press comes while the init is still loading.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).create().start();
        splash.get().onBackPressed();
        // Leaves time for the load to finish before checking that nothing was started.
        StubNetwork.quiet(1500);
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void thePushTokenIsSentOnce() {
        // A one-slot array lets the anonymous receiver count broadcasts.
        final int[] completed = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed[0]++;
            }
        }, new IntentFilter(GcmPreferences.REGISTRATION_COMPLETE));

        Screens.startApp(null);
        // Waits for the first REGISTRATION_COMPLETE broadcast.
        StubNetwork.waitFor(Screens.TIMEOUT, () -> completed[0] == 1);
        assertEquals(1, BackendService.pushRegistrations.size());
        assertTrue(BackendService.pushRegistrations.get(0).startsWith("1/2/"));
        // The stub backend logged one registration, and the sent flag is saved in the default
        // preferences, where the second start reads it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(GcmPreferences.SENT_TOKEN_TO_SERVER, false));

        // The second start sees the saved flag, so it sends no new push request and no second
        // broadcast.
        Screens.startApp(null);
        StubNetwork.quiet(1000);
        // The push endpoint was called once over both starts.
        assertEquals(1, server.requests("/api/rest/1.1/push/").size());
        assertEquals(1, completed[0]);
    }
}
