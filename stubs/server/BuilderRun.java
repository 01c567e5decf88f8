// The builder's start command of README (not a test): runs SplashBuilderActivity under
// Robolectric against the stand-in server of stubs/ and prints what each screen shows: the login
// (an empty password, a wrong one, then the demo user's), the sites, then the preview of the
// second site in builder mode.
//   mvn -q test -Dtest=BuilderRun -Dsurefire.failIfNoSpecifiedTests=false
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.builder.activities.LoginActivity;
import fr.valretia.android.builder4apps.builder.activities.SplashBuilderActivity;
import stubserver.Screens;
import stubserver.StubNetwork;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuilderRun {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        StubNetwork.route(app);
        // The splash's texts are printed at once, before any time passes on the main looper.
        SplashBuilderActivity splash = Robolectric.buildActivity(SplashBuilderActivity.class).setup().get();
        System.out.println("== SplashBuilderActivity");
        System.out.println(indent(Screens.texts(splash)));
        // Advances the main looper by 3 s so that tasks posted for that span run, which lets the
        // splash start the login screen.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(3000));
        LoginActivity login = Screens.show(shadowOf(splash).getNextStartedActivity());
        System.out.println("== " + login.getClass().getSimpleName() + " (after 3 s)");
        System.out.println(indent(Screens.texts(login)));
        // The three attempts run in order on the same login screen: an empty password, a wrong
        // one, then the right one.
        login(login, "demo@valretia.example", "");
        login(login, "demo@valretia.example", "wrong");
        login(login, "demo@valretia.example", "demo1234");
        // Only the last attempt is expected to open the sites screen. If it opened nothing, the
        // run stops without printing more.
        Intent sitesIntent = shadowOf(login).getNextStartedActivity();
        if (sitesIntent == null) {
            return;
        }
        Activity sites = Screens.show(sitesIntent);
        System.out.println("== " + sites.getClass().getSimpleName());
        System.out.println(indent(Screens.texts(sites)));
        ViewPager pager = (ViewPager) sites.findViewById(R.id.pager);
        // Child 1 of the pager is the second site's page; its row is tapped to open that site's
        // preview.
        pager.getChildAt(1).findViewById(R.id.item_site_ll).performClick();
        Intent preview = shadowOf(sites).getNextStartedActivity();
        // The site id prints as 0 when the intent carries no builder_key_id.
        System.out.println("== Tap on the second site: " + preview.getStringExtra("builder_key_name") + " (id " + preview.getIntExtra("builder_key_id", 0) + ")");
        // Screens.startApp copies the preview's extras onto a splash intent and runs the splash
        // until it finishes. It gives null when no screen was opened.
        Intent first = Screens.startApp(preview);
        if (first == null) {
            System.out.println("   no screen opened (the init failed)");
            return;
        }
        Activity screen = Screens.show(first);
        System.out.println("== " + screen.getClass().getSimpleName() + " (first tab of the preview, builder mode)");
        System.out.println(indent(Screens.texts(screen)));
    }

    private static void login(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Waits until the network has been quiet for 1000 ms, so the login's answer has come back
        // before the result is read.
        StubNetwork.quiet(1000);
        System.out.println("== Login with \"" + email + "\" / \"" + password + "\": "
                + (login.isFinishing() ? "logged in" : "message \"" + ShadowToast.getTextOfLatestToast() + "\""));
    }

    private static String indent(String text) {
        // Empty text prints a placeholder. Otherwise every line is indented by three spaces, as in
        // AppRun.
        return text.isEmpty() ? "   (nothing shown)" : "   " + text.replace("\n", "\n   ");
    }
}
