/*
 * Exercises the posts and events tabs backed by the stub Facebook Graph API: rows shown, a photo's
 * picture fetched, the next page loaded through the paging link on scroll, event descriptions
 * folding and unfolding, a full-size picture dialog, and the error view for an unknown page or a
 * host that is down. Recorded requests are checked for the access token and the page size. Helpers
 * find the grid, count its rows, tell whether the error text has replaced it and force a render so
 * lazily loaded pictures get requested.
 */
package fr.valretia.android.builder4apps;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * Access token expected in the access_token parameter of the Graph requests the stub records.
     */
    private static final String TOKEN = "YOUR_FACEBOOK_APP_ID|YOUR_FACEBOOK_APP_SECRET";

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StubNetwork.route(app);
        Screens.startApp(null);
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.gridview);
    }

    private static int rows(Activity a) {
        // Rows are counted over the whole window's view tree.
        return Screens.rows(a.getWindow().getDecorView());
    }

    /**
     * True only when the error text is visible with its message and the grid is hidden.
     */
    private static boolean errorShown(Activity a) {
        TextView info = (TextView) a.findViewById(R.id.information_txt);
        return info.getVisibility() == View.VISIBLE && info.getText().toString().equals("Aucun élément à afficher")
                && grid(a).getVisibility() != View.VISIBLE;
    }

    /** Draws the view as the screen would, so that Ion fetches its images. */
    private static boolean draw(View view) {
        // Bitmap sized to the view so the whole row is drawn, as on screen.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always false, so inside the waitFor condition the draw is retried until the picture
        // request shows up.
        return false;
    }

    @Test
    public void postsShowAndNextPageComesOnScroll() {
        Activity a = Screens.show(Screens.tabIntent(app, "Facebook"), act -> rows(act) > 0);
        // The first page shows 20 posts.
        assertEquals(20, rows(a));
        String texts = Screens.texts(a);
        assertTrue(texts, texts.contains("Valretia\n    30 septembre 2014"));
        assertTrue(texts, texts.contains("Les nouveautés de la semaine 1 sont arrivées"));

        // post 2 is a photo: its larger picture comes from its object, then shows
        assertTrue(StubNetwork.waitFor(5000, () -> !server.requests("/valretia/702_n.jpg").isEmpty() || draw(grid(a).getChildAt(1))));
        assertEquals(TOKEN, server.requests("/702").get(0).params.get("access_token"));
        // a tap opens the post's link
        grid(a).getChildAt(1).performClick();
        assertEquals("https://www.facebook.com/valretia/photos/a.1/702/", shadowOf(a).getNextStartedActivity().getDataString());

        // the end of the first page brings the next one, through paging.next
        grid(a).setSelection(19);
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> rows(a) == 40));
        List<StubServer.Request> pages = server.requests("/v2.0/valretia/posts");
        // The second page request keeps the page size of 20 and the token.
        assertEquals("20", pages.get(1).params.get("limit"));
        assertEquals(TOKEN, pages.get(1).params.get("access_token"));
        assertTrue(Screens.texts(a).contains("Les nouveautés de la semaine 40"));
        // the 40 posts are two full pages, the second without a next link: the end asks no more
        grid(a).setSelection(39);
        StubNetwork.quiet(500);
        // Still two post requests after half a second of quiet.
        assertEquals(2, server.requests("/v2.0/valretia/posts").size());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_container)).isRefreshing());
    }

    @Test
    public void eventsShowWithPlaceAndUnfold() {
        Activity a = Screens.show(Screens.tabIntent(app, "Événements"), act -> rows(act) > 0);
        assertEquals(3, rows(a));
        assertEquals(TOKEN, server.requests("/v2.0/valretia/events").get(0).params.get("access_token"));
        String texts = Screens.texts(a);
        for (String shown : new String[]{"Portes ouvertes d'automne", "Dimanche, 12 octobre 2014", "Atelier Valretia", "12 rue des Lilas", "69003 Lyon France"}) {
            assertTrue(shown, texts.contains(shown));
        }

        // the long description shows folded; a tap unfolds it, another folds it again
        TextView desc = (TextView) grid(a).getChildAt(0).findViewById(R.id.event_desc);
        assertTrue(desc.getText().toString().endsWith("… Lire la suite"));
        desc.performClick();
        assertTrue(desc.getText().toString().endsWith("Inscription conseillée sur notre site."));
        desc.performClick();
        assertTrue(desc.getText().toString().endsWith("… Lire la suite"));

        // a tap on the picture shows it full size
        grid(a).getChildAt(0).findViewById(R.id.event_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.event_img_full) != null);

        // the directions icon, with no app for navigation, does nothing
        shadowOf(app).checkActivities(true);
        grid(a).getChildAt(0).findViewById(R.id.event_img_gps).performClick();
        // a row bound again to the event without a cover keeps neither the picture nor its tap
        View row = grid(a).getChildAt(0);
        // Rebinding row 0 to position 2, the event without a cover, reuses the view, so the
        // picture and listener set for position 0 must be cleared.
        grid(a).getAdapter().getView(2, row, grid(a));
        ImageView img = (ImageView) row.findViewById(R.id.event_img);
        assertTrue(img.getDrawable() == null && !img.hasOnClickListeners());
    }

    @Test
    public void unknownPageOrServerDownShowsErrorView() {
        Intent posts = Screens.tabIntent(app, "Facebook");
        // A page id the stub server doesn't know leads to the error view.
        posts.putExtra("social_page_id", "inconnu");
        Activity a = Screens.show(posts, FacebookTest::errorShown);
        assertTrue(errorShown(a));

        // With the Graph host down, the events tab also shows the error view.
        server.down.add("graph.facebook.com");
        Activity e = Screens.show(Screens.tabIntent(app, "Événements"), FacebookTest::errorShown);
        assertTrue(errorShown(e));
    }

    @Test
    public void failedNextPageKeepsThePostsShown() {
        Activity a = Screens.show(Screens.tabIntent(app, "Facebook"), act -> rows(act) > 0);
        // The host fails only after the first page has shown.
        server.down.add("graph.facebook.com");
        grid(a).setSelection(19);
        // The failed second page is still requested once.
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> server.requests("/v2.0/valretia/posts").size() == 2));
        StubNetwork.quiet(500);
        assertEquals(20, rows(a));
        // The first 20 posts stay on screen and no error view replaces them.
        assertTrue(grid(a).getVisibility() == View.VISIBLE && !errorShown(a));
    }
}
