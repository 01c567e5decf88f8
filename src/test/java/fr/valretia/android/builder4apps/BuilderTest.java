/*
 * Drives the builder side of the app under Robolectric against the stub server that setUp routes
 * the application's network to. The tests cover the timed splash, the login form and its stored
 * credentials, the site list and the preview of a chosen app, beacon resets, the shake that leads
 * back to the sites, back presses and the login response rules. Before each test, setUp takes the
 * application and a fresh StubServer, whose recorded requests are counted per path to prove what
 * was or wasn't sent. Helpers fill and submit the login form, read the next started activity,
 * build preview intents, send accelerometer events and turn database rows into short comparable
 * strings.
 */
package fr.valretia.android.builder4apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.activities.base.SplashScreenActivity;
import fr.valretia.android.builder4apps.activities.tabs.CmsActivity;
import fr.valretia.android.builder4apps.builder.activities.LoginActivity;
import fr.valretia.android.builder4apps.builder.activities.SiteActivity;
import fr.valretia.android.builder4apps.builder.activities.SplashBuilderActivity;
import fr.valretia.android.builder4apps.builder.databases.DatabaseBuild4Apps;
import fr.valretia.android.builder4apps.builder.objects.Site;
import fr.valretia.android.builder4apps.builder.objects.SiteResult;
import fr.valretia.android.builder4apps.builder.utils.Preferences;
import fr.valretia.android.builder4apps.builder.webservices.Login;
import fr.valretia.android.builder4apps.builder.webservices.RequestListener;
import fr.valretia.android.builder4apps.builder.webservices.ResponseObject;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;
import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuilderTest {

    /**
     * Account used for every login here; the right or a wrong password beside it decides whether
     * the stub server accepts the login.
     */
    private static final String EMAIL = "demo@valretia.example";
    private Application app;
    /**
     * Stub backend from StubNetwork.route: requests(path) lists what the app sent to that path,
     * and hosts added to its down set fail.
     */
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StubNetwork.route(app);
    }

    @Test
    public void splashOpensLoginAfterThreeSeconds() {
        SplashBuilderActivity splash = Robolectric.buildActivity(SplashBuilderActivity.class).setup().get();
        // At 2.9 s nothing has started, and 0.2 s more starts the login screen, so the splash's
        // delay ends after 2.9 s and by 3.1 s.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(splash));
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginRefusesEmptyAndWrongThenOpensSites() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty password is refused on the device: a toast shows and no request reaches the
        // build endpoint.
        login(login, EMAIL, "");
        assertEquals(app.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/api/rest/1.1/build").isEmpty());

        // The wrong password does reach the server; the failure shows the connection-error toast
        // and starts no screen.
        login(login, EMAIL, "wrong");
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> app.getString(R.string.toast_error_connection).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(next(login));

        login(login, EMAIL, "demo1234");
        assertEquals(SiteActivity.class.getName(), waitStarted(login));
        // Index 1 is the second build request, the successful one, since the wrong attempt was
        // index 0; it must carry presta_id 1.
        assertEquals("1", server.requests("/api/rest/1.1/build").get(1).params.get("presta_id"));
        Preferences preferences = Preferences.getInstance(app);
        assertEquals(EMAIL, preferences.getEmail());
        assertTrue(preferences.getAutoLogin());

        // Stored credentials log in at once.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SiteActivity.class.getName(), waitStarted(again));
        // Three build requests in all: the wrong one, the right one and the automatic one sent by
        // this second login screen.
        assertEquals(3, server.requests("/api/rest/1.1/build").size());
    }

    @Test
    public void sitesOpenTheTappedAppInBuilderMode() {
        SiteActivity sites = showSites();
        String texts = Screens.texts(sites);
        assertTrue(texts, texts.contains("Boulangerie Martin") && texts.contains("Garage Dupont"));
        assertFalse(texts, texts.contains("Boutique Lefèvre"));

        // The pager's second child holds the second listed site; tapping its row closes the list
        // and starts the preview with that site's id 3 and name.
        ViewPager pager = (ViewPager) sites.findViewById(R.id.pager);
        pager.getChildAt(1).findViewById(R.id.item_site_ll).performClick();
        assertTrue(sites.isFinishing());
        Intent preview = shadowOf(sites).getNextStartedActivity();
        assertEquals(3, preview.getIntExtra("builder_key_id", 0));
        assertEquals("Garage Dupont", preview.getStringExtra("builder_key_name"));

        // after another site's preview whose init carries the same date
        Screens.startApp(preview(2, "Boulangerie Martin"));
        // startApp carries the preview through to the app's first tab screen; it must be app 3's,
        // fetched exactly once, even though app 2's preview ran just before.
        Intent tab = Screens.startApp(preview);
        assertEquals(CmsActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(3, Config.getInstance(app).getId_app());
        assertEquals(1, server.requests("/api/rest/1.1/build/app/3").size());
        assertEquals("L'atelier", Screens.tab(app, "L'atelier").getTab_name());
        // The header image is saved in the files directory under a name prefixed with the app id,
        // here 3.
        assertTrue(new File(Utils.getFilesDir(app), "3header_bg.png").exists());
    }

    @Test
    public void failedLoginShowsTheErrorAndIsNotSentAgain() {
        // Stored wrong credentials make the site list log in by itself as soon as it starts.
        Preferences.getInstance(app).setEmail(EMAIL);
        Preferences.getInstance(app).setPass("wrong");
        ActivityController<SiteActivity> controller = Robolectric.buildActivity(SiteActivity.class).setup();
        SiteActivity sites = controller.get();
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> sites.findViewById(R.id.information_txt).getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.no_app), ((TextView) sites.findViewById(R.id.information_txt)).getText().toString());
        // After half a second of quiet there is still one build request, so the failed login isn't
        // sent again in that time.
        StubNetwork.quiet(500);
        assertEquals(1, server.requests("/api/rest/1.1/build").size());

        // the next resume logs in again and shows the sites
        Preferences.getInstance(app).setPass("demo1234");
        // Pausing then resuming logs in again, now with the right password, and the pager gets its
        // adapter.
        controller.pause().resume();
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> ((ViewPager) sites.findViewById(R.id.pager)).getAdapter() != null));
        assertEquals(View.VISIBLE, sites.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void beaconsAreKeptAndResetWhenSitesShow() {
        Screens.startApp(null);
        // Launching the app stores beacons 1 and 2, each with ETAT and NB_PLAY at 0, read in the
        // form ID:ETAT:NB_PLAY.
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> beaconStates().equals("1:0:0,2:0:0")));
        // Marks both beacons as played directly in the database so the reset below has values to
        // undo.
        app.openOrCreateDatabase("BeaconDB", Context.MODE_PRIVATE, null).execSQL("UPDATE BEACON SET ETAT = 1, NB_PLAY = 2");
        assertEquals("1:1:2,2:1:2", beaconStates());
        // Showing the site list sets both counters back to 0.
        showSites();
        assertEquals("1:0:0,2:0:0", beaconStates());
    }

    @Test
    public void shakeOffersToReturnToSites() {
        // The accelerometer is registered with the shadow SensorManager before the app starts, so
        // the screen can find it when it registers its listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        Intent tab = Screens.startApp(preview(2, "Boulangerie Martin"));
        BaseMenuActivity screen = Screens.show(tab, a -> true);
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);

        // Two jolts, or jolts too far apart, are no shake.
        jolt(sensors, accelerometer, 0, 300, 1600, 1700);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A jolt at 1800 ms makes three jolts within 200 ms (1600, 1700, 1800), and the builder
        // dialog appears.
        jolt(sensors, accelerometer, 1800);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_builder), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued so the site list has been started before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(SiteActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        // Leaving the screen unregisters its accelerometer listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void backClosesSitesOnSecondPressAndLeavesPreviewLoading() {
        SiteActivity sites = showSites();
        sites.onBackPressed();
        assertFalse(sites.isFinishing());
        assertEquals(app.getString(R.string.two_back_to_close), ShadowToast.getTextOfLatestToast());
        sites.onBackPressed();
        assertTrue(sites.isFinishing());

        // Back while the preview loads (setup() would let the whole load through first).
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, preview(3, "Garage Dupont")).create().start().get();
        splash.onBackPressed();
        assertEquals(SiteActivity.class.getName(), next(splash));
        // A second and a half later nothing else has started, so the interrupted load doesn't go
        // on to open the app's tab screen.
        StubNetwork.quiet(1500);
        assertNull(next(splash));
    }

    @Test
    public void loginResponseRulesAndSitesSync() {
        // A one-slot array lets the anonymous listener hand the failure back to the test.
        final ResponseObject[] failed = new ResponseObject[1];
        // Building a Login sends the request at once; only the failure callback is recorded.
        Login login = new Login(app, EMAIL, "wrong", new RequestListener() {
            public void onRequestCompleted(ResponseObject data) { }
            public void onRequestFailed(ResponseObject data) { failed[0] = data; }
        });
        StubNetwork.waitFor(Screens.TIMEOUT, () -> failed[0] != null);
        assertEquals(app.getString(R.string.toast_error_connection), failed[0].exception.getMessage());
        DatabaseBuild4Apps database = DatabaseBuild4Apps.getInstance(app);
        // processResponse rejects a result with no sites, and one whose second field is false even
        // when sites come with it; neither writes any site.
        assertNotNull(login.processResponse(new SiteResult(null, null)).exception);
        assertNotNull(login.processResponse(new SiteResult(Arrays.asList(site(5, "A", 0)), false)).exception);
        assertEquals(0, database.selectSites().size());

        // With null in that field the sites are accepted and stored with their ids, names and
        // orders.
        assertNull(login.processResponse(new SiteResult(Arrays.asList(site(5, "A", 0), site(6, "B", 1)), null)).exception);
        assertEquals("5 A 0,6 B 1", sites(database.selectSites()));
        // Kept sites are updated, new ones inserted, missing ones deleted.
        database.synchroSites(Arrays.asList(site(6, "B2", 0), site(7, "C", 1)));
        // Site 6 keeps its id with a new name and order, site 7 is added and site 5 is gone.
        assertEquals("6 B2 0,7 C 1", sites(database.selectSites()));
    }

    /**
     * Stores the right credentials, then shows the site list until its pager holds both sites.
     */
    private SiteActivity showSites() {
        Preferences.getInstance(app).setEmail(EMAIL);
        Preferences.getInstance(app).setPass("demo1234");
        return Screens.show(new Intent(app, SiteActivity.class),
                a -> ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount() == 2);
    }

    /**
     * Fills both fields and taps the button as a user would.
     */
    private static void login(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * Waits until the login screen finishes itself, then returns the class it started, or null if
     * none was started.
     */
    private static String waitStarted(LoginActivity login) {
        StubNetwork.waitFor(Screens.TIMEOUT, login::isFinishing);
        return next(login);
    }

    /**
     * Class name of the next activity the given one started, or null; each call takes that intent
     * off the shadow's queue, so a second call sees the next one.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Intent for the preview splash in the form the site list sends: name, image link built from
     * the id, and id.
     */
    private Intent preview(int id, String name) {
        return new Intent(app, SplashScreenActivity.class).putExtra("builder_key_name", name)
                .putExtra("builder_key_img", "http://img.example/build/app" + id + ".png").putExtra("builder_key_id", id);
    }

    /**
     * Sends one accelerometer event per time given, all with the values 30, -20 and 9.8; times are
     * given in ms and turned into ns, the unit of SensorEvent timestamps.
     */
    private static void jolt(SensorManager sensors, Sensor accelerometer, long... millis) {
        for (long ms : millis) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{30f, -20f, 9.8f}).setTimestamp(ms * 1000000L).build());
        }
    }

    /**
     * All beacons as ID:ETAT:NB_PLAY in id order, joined by commas, such as 1:0:0,2:0:0.
     */
    private String beaconStates() {
        return DatabaseUtils.stringForQuery(app.openOrCreateDatabase("BeaconDB", Context.MODE_PRIVATE, null),
                "SELECT group_concat(s) FROM (SELECT ID || ':' || ETAT || ':' || NB_PLAY s FROM BEACON ORDER BY ID)", null);
    }

    /**
     * Site carrying only the id, name and order that the database tests compare.
     */
    private static Site site(int id, String name, int order) {
        Site site = new Site();
        site.setId(id);
        site.setName(name);
        site.setOrder(order);
        return site;
    }

    /**
     * Renders sites as "id name order" joined by commas, such as "5 A 0,6 B 1".
     */
    private static String sites(List<Site> list) {
        return list.stream().map(s -> s.getId() + " " + s.getName() + " " + s.getOrder()).collect(Collectors.joining(","));
    }
}
