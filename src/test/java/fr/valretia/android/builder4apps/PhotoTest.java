/*
 * Drives the photo screens under Robolectric against the stub server that StubNetwork routes. Each
 * test opens a tab through Screens and waits until its grid or its error text appears. It then
 * checks the texts shown and the requests the server logged. Album galleries lead to detail
 * screens through the intent that a click starts, while the Instagram grid opens a dialog instead.
 * Image fetches are proven by drawing an ImageView's drawable and then polling the server's
 * request log. setUp runs before each test, so every test starts from a new app launch with the
 * stub routes in place.
 */
package fr.valretia.android.builder4apps;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.activities.social.PhotoDetailActivity;
import fr.valretia.android.builder4apps.activities.social.PhotoGalleryActivity;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Utils;
import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The server logs every request path, which later assertions query. Routing comes first so
        // that the launch that follows already talks to the stub.
        server = StubNetwork.route(app);
        // Starts the app so that the tabs looked up by name below exist.
        Screens.startApp(null);
    }

    /** J16: each albums tab shows its albums with cover, title and count; a tap opens its photos. */
    @Test
    public void albumsOpenWithTheirPhotos() {
        // Each row holds a tab name, the first album's title, its photo count as text, and a path
        // the server must receive once the cover is drawn. The count also gives the expected rows
        // on the album screen: "3" means three grid rows.
        String[][] cases = {{"Albums Facebook", "Les vendanges", "3", "/v2.0/1001/picture"},
                {"Picasa", "Salon des vins", "2", "/valretia/6001.jpg"},
                {"Pinterest", "Accords mets et vins", "2", "/originals/8001.jpg"}};
        for (String[] c : cases) {
            // Waiting for at least two rows makes sure the albums are loaded before the texts are
            // read.
            PhotoGalleryActivity a = Screens.show(Screens.tabIntent(app, c[0]), act -> rows(act) >= 2);
            String texts = Screens.texts(a);
            // The title must be followed by a line break, so it ends its line in the texts dump.
            assertTrue(texts, texts.contains(c[1] + "\n") && texts.contains(c[2] + " photo(s)"));
            GridView grid = (GridView) a.findViewById(R.id.gridview);
            View first = grid.getChildAt(0);
            // Drawing the first cover is what makes the image request appear. The wait below polls
            // the log until it appears or Screens.TIMEOUT passes.
            draw((ImageView) first.findViewById(R.id.album_img));
            assertTrue(c[3], StubNetwork.waitFor(Screens.TIMEOUT, () -> !server.requests(c[3]).isEmpty()));

            // The click only records the intent for the detail screen, which is then shown by hand
            // from the next started activity.
            grid.performItemClick(first, 0, 0);
            PhotoDetailActivity album = Screens.show(shadowOf(a).getNextStartedActivity(), act -> rows(act) > 0);
            // The tab name is the failure message, and the text count from the table must equal
            // the detail grid's rows.
            assertEquals(c[0], Integer.parseInt(c[2]), rows(album));
        }
    }

    /** J17: the Instagram tab shows the account's photos; a tap shows the photo full size. */
    @Test
    public void instagramPhotoOpensFullSize() {
        // The Instagram tab opens the photo grid directly, with no album level.
        PhotoDetailActivity a = Screens.show(Screens.tabIntent(app, "Instagram"), act -> rows(act) > 0);
        assertEquals(3, rows(a));
        // Only the first request under /v1/users/ is checked; its full path ties the feed to the
        // tab's account.
        assertEquals("/v1/users/valretia/media/recent/", server.requests("/v1/users/").get(0).path);

        ((GridView) a.findViewById(R.id.gridview)).getChildAt(1).performClick();
        // Clicking the second cell shows a dialog instead of starting an activity; the latest
        // dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The full-size image is fetched only once it is drawn, so the request for this photo is
        // expected only after this call.
        draw((ImageView) dialog.findViewById(R.id.event_img_full));
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> !server.requests("/9002.jpg").isEmpty()));
    }

    /**
     * The error view: an unknown account answered with a JSON error (Facebook, Instagram) or with
     * text that is no JSON (Picasa), and an album without photos (an empty Pinterest board).
     */
    @Test
    public void unknownAccountOrEmptyAlbumShowsErrorView() {
        // Each of the three tab objects gets an account name the stub does not know. They are
        // edited in memory and passed straight into the intents below.
        InitTabs facebook = Screens.tab(app, "Albums Facebook"), picasa = Screens.tab(app, "Picasa"), instagram = Screens.tab(app, "Instagram");
        facebook.setSocial_facebook("inconnu");
        picasa.setSocial_picasa("inconnu");
        instagram.setSocial_instagram("inconnu");
        for (InitTabs tab : new InitTabs[]{facebook, picasa, instagram}) {
            // The intent is built from the edited tab object, so the changed account reaches the
            // screen, which is returned once errorShown holds.
            assertErrorView(Screens.show(BaseMenuActivity.getTabIntent(app, tab, Utils.Type.valueOf(tab.getTab_type())), PhotoTest::errorShown));
        }

        // The board list itself loads; only one of its boards is empty.
        PhotoGalleryActivity boards = Screens.show(Screens.tabIntent(app, "Pinterest"), act -> rows(act) >= 2);
        GridView grid = (GridView) boards.findViewById(R.id.gridview);
        assertTrue(Screens.texts(boards).contains("0 photo(s)"));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Opening the second board ends on the error view, and its pins are requested exactly
        // once.
        assertErrorView(Screens.show(shadowOf(boards).getNextStartedActivity(), PhotoTest::errorShown));
        assertEquals(1, server.requests("/v1/boards/7002/pins/").size());
    }

    /** The rows of the screen's grid (the drawer's list is no row of it). */
    private static int rows(Activity activity) {
        return Screens.rows(activity.findViewById(R.id.gridview));
    }

    /**
     * True only when the information text is visible and reads exactly the error_element string.
     * It serves both as the wait condition for Screens.show and as the assertion.
     */
    private static boolean errorShown(Activity activity) {
        TextView text = (TextView) activity.findViewById(R.id.information_txt);
        return text.getVisibility() == View.VISIBLE && text.getText().toString().equals(activity.getString(R.string.error_element));
    }

    private static void assertErrorView(Activity activity) {
        assertTrue(Screens.texts(activity), errorShown(activity));
        // Beside the message, the grid must not be visible; INVISIBLE and GONE both pass.
        assertTrue(activity.findViewById(R.id.gridview).getVisibility() != View.VISIBLE);
    }

    /** Ion fetches an image when its drawable is first drawn. */
    private static void draw(ImageView image) {
        // A 16 by 16 ARGB bitmap is enough as a drawing target, and what is drawn on it is thrown
        // away.
        image.getDrawable().draw(new Canvas(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
    }
}
