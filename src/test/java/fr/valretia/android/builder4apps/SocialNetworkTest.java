/*
 * Tests the social tabs under Robolectric: the share list's routing to each network screen, the
 * Twitter web view and its error fallback, and the scratch card game. Intents are read from the
 * shadow of the activity that starts them and then shown through Screens. The scratch cover is
 * driven by synthetic touch events from swipe. Image errors come from marking a host as down on
 * the stub server.
 */
package fr.valretia.android.builder4apps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import fr.valretia.android.builder4apps.activities.social.FacebookPostActivity;
import fr.valretia.android.builder4apps.activities.social.PhotoDetailActivity;
import fr.valretia.android.builder4apps.activities.social.TwitterActivity;
import fr.valretia.android.builder4apps.activities.social.VideoGalleryActivity;
import fr.valretia.android.builder4apps.activities.tabs.ScratchDetailsActivity;
import fr.valretia.android.builder4apps.widgets.ScratchView;
import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialNetworkTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StubNetwork.route(app);
        Screens.startApp(null);
    }

    @Test
    public void shareTabOpensEachNetworkAsAChildScreen() {
        // The wait condition is always true, so the screen returns as soon as it is set up; the
        // list count is then checked without waiting on the network.
        Activity share = Screens.show(Screens.tabIntent(app, "Réseaux sociaux"), act -> true);
        ListView list = share.findViewById(R.id.frag_social_network_listview);
        // The tab fills facebook (news), twitter, instagram and youtube, and no other network.
        assertEquals(4, list.getCount());
        assertTrue(Screens.texts(share).contains("Twitter\n    valretia"));
        // screens and types are parallel arrays in list order: position i must open screens[i]
        // with social type types[i].
        Class<?>[] screens = {FacebookPostActivity.class, TwitterActivity.class, PhotoDetailActivity.class, VideoGalleryActivity.class};
        String[] types = {"facebook", "twitter", "instagram", "youtube"};
        for (int i = 0; i < 4; i++) {
            // Clicks by position and id only, with no row view.
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(share).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("social_type"));
            // These child screens get no tab object and no launch flags.
            assertFalse(intent.hasExtra("initTabs"));
            assertEquals(0, intent.getFlags());
            // No menu: the first back closes the screen, back to the list.
            Activity screen = Screens.show(intent, act -> true);
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
        // The list itself stays open after all four child screens close.
        assertFalse(share.isFinishing());
    }

    @Test
    public void twitterLoadsTheTimelineOrShowsTheErrorView() {
        Activity a = Screens.show(Screens.tabIntent(app, "Twitter"), act -> true);
        WebView web = a.findViewById(R.id.frag_social_twitter_webview);
        // Opening the tab loads this mobile timeline URL into the web view.
        assertEquals("https://mobile.twitter.com/valretia", shadowOf(web).getLastLoadedUrl());

        // Calls the web view client's error callback directly with the same URL, as a failed load
        // would.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "https://mobile.twitter.com/valretia");
        // The web view is hidden as INVISIBLE, not GONE, and the error text is shown instead.
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertTrue(Screens.texts(a).contains("Aucun élément à afficher"));
    }

    @Test
    public void scratchTabLeadsToACardThatTheFingerUncovers() {
        Activity tab = Screens.show(Screens.tabIntent(app, "Jeu à gratter"), act -> true);
        // The tab's button starts the card screen; its intent is read here, not launched.
        tab.findViewById(R.id.frag_scratch_button).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(ScratchDetailsActivity.class.getName(), intent.getComponent().getClassName());

        // Waits until the cover is visible; by then the prize image has been requested exactly
        // once.
        Activity card = Screens.show(intent, act -> act.findViewById(R.id.frag_scratch_details_cover).getVisibility() == View.VISIBLE);
        ScratchView cover = card.findViewById(R.id.frag_scratch_details_cover);
        assertEquals(1, server.requests("/scratch/prize.png").size());
        // A new card is fully covered: a share of 1, with zero tolerance.
        assertEquals(1f, cover.getCoveredShare(), 0f);

        // One stroke across the middle: a band is uncovered.
        int w = cover.getWidth(), h = cover.getHeight();
        // One horizontal stroke at half the height, from the left edge to the right edge.
        swipe(cover, 0, h / 2f, w, h / 2f);
        float share = cover.getCoveredShare();
        // The stroke must uncover more than 5% of the card but less than half, so it neither
        // misses nor clears it.
        assertTrue("share " + share, share < 0.95f && share > 0.5f);
    }

    @Test
    public void scratchImageThatFailsShowsTheErrorView() {
        // Every request to the image host now fails.
        server.down.add("img.example");
        // The 503's text is no image on a device; Robolectric's bitmaps would take it as one.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Intent intent = new Intent(app, ScratchDetailsActivity.class).putExtra("initTabs", Screens.tab(app, "Jeu à gratter"));
        Activity card = Screens.show(intent, act -> Screens.texts(act).contains("Aucun élément à afficher"));
        assertTrue(Screens.texts(card).contains("Aucun élément à afficher"));
        // When the image fails, the cover stays INVISIBLE.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.frag_scratch_details_cover).getVisibility());
    }

    private static void swipe(View view, float x0, float y0, float x1, float y1) {
        // All three events share one down time, and move and up follow 10 and 20 ms later, so they
        // form one gesture.
        long t = SystemClock.uptimeMillis();
        // Each event goes straight to the view through dispatchTouchEvent, with no hit-testing by
        // the window.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
