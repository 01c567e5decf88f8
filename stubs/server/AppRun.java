// The app's start command of README (not a test): runs the app under Robolectric against the
// stand-in server of stubs/ and prints what each screen shows: the start, the first tab's screen
// with its drawer, then the screen of each drawer entry.
//   mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
// With -Dstubs.down=backend.example the builder backend is stopped.
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.SplashScreenActivity;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import stubserver.Screens;
import stubserver.StubNetwork;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        StubNetwork.route(app);
        System.out.println("== SplashScreenActivity: loading the init of app " + app.getString(R.string.config_id_app));
        // Runs the splash, which loads the app's init from the stub server.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The wait ends when the splash finishes or shows the network error text. If neither
        // happens within Screens.TIMEOUT, the run goes on after the timeout.
        StubNetwork.waitFor(Screens.TIMEOUT, () -> splash.get().isFinishing() || Screens.texts(splash.get()).contains(app.getString(R.string.error_network)));
        Intent first = shadowOf(splash.get()).getNextStartedActivity();
        // With no started screen, the run prints what the splash shows and stops there.
        if (first == null) {
            System.out.println("   no screen opened; the splash shows:");
            System.out.println(indent(Screens.texts(splash.get())));
            return;
        }
        Preferences preferences = Preferences.getInstance(app);
        Activity screen = Screens.show(first);
        // The header image counts as shown when Utils.getBitmap finds header_bg.png.
        System.out.println("== " + screen.getClass().getSimpleName() + " (first tab), colours: header " + preferences.getHbgcolor()
                + " (header image " + (Utils.getBitmap(app, "header_bg.png") != null ? "shown" : "none") + "), header text " + preferences.getHtcolor()
                + ", background " + preferences.getBgcolor() + ", text " + preferences.getTextcolor());
        // Only the tab content is printed here, so the drawer's texts are not mixed in; the drawer
        // gets its own block below.
        System.out.println(indent(Screens.texts(screen.findViewById(R.id.realtabcontent))));
        ListView drawer = (ListView) screen.findViewById(R.id.left_drawer_child);
        System.out.println("== Drawer (" + drawer.getAdapter().getCount() + " entries)");
        System.out.println(indent(Screens.texts(drawer)));
        for (InitTabs tab : DatabaseOctopusWP.getInstance(app).getAllTabs()) {
            // Tab positions count from 1 while adapter positions count from 0, so a tab stored at
            // pos 3 is drawer row 2.
            int position = tab.getPos() - 1;
            // Passes a row view built by the adapter, so the listener gets a real view rather than
            // null.
            drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
            // Each entry's intent is read from the same first-tab screen, since drawer clicks
            // start screens from it.
            Intent intent = shadowOf(screen).getNextStartedActivity();
            System.out.println("== Drawer entry \"" + tab.getTab_name() + "\" (" + tab.getTab_type() + ")");
            if (intent == null) {
                System.out.println("   opens nothing");
                continue;
            }
            // A chooser is not started as a screen; its wrapped intent is printed with its action,
            // data and EXTRA_EMAIL recipients.
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("   chooser: " + target.getAction() + " " + target.getData() + " to " + String.join(",", target.getStringArrayExtra(Intent.EXTRA_EMAIL)));
                continue;
            }
            // Screens.show lets the screen load until the network has been quiet for 1000 ms.
            Activity tabScreen = Screens.show(intent);
            System.out.println("   " + tabScreen.getClass().getSimpleName());
            System.out.println(indent(Screens.texts(tabScreen.findViewById(R.id.realtabcontent))));
        }
    }

    private static String indent(String text) {
        // Empty text prints a placeholder. Otherwise every line is indented by three spaces, so
        // "a\nb" becomes "   a\n   b".
        return text.isEmpty() ? "   (nothing shown)" : "   " + text.replace("\n", "\n   ");
    }
}
