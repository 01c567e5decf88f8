package fr.valretia.android.builder4apps;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fr.valretia.android.builder4apps.activities.base.SplashScreenActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusActivity;
import stubserver.StubNetwork;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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
    public void startOpensFirstTab() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(StubNetwork.waitFor(20000, () -> splash.get().isFinishing()));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActusActivity.class.getName(), next.getComponent().getClassName());
        System.out.println(server.requests);
    }
}
