/*
 * Tests the side drawer of the tab screens and the helpers behind it: which entries it lists, what
 * a tapped entry starts, which row stays highlighted, the double back press, analytics hits for
 * picked screens, tab order in the local database and how colours and icon names are read from
 * init text. Taps go through click, which builds the row from the adapter and hands it to the
 * drawer's item click, as a real tap would. Most tests first launch the app with Screens.startApp
 * so its tabs exist.
 */
package fr.valretia.android.builder4apps;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.activities.social.VideoGalleryActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusActivity;
import fr.valretia.android.builder4apps.activities.tabs.PrestaActivity;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.menu.MenuAdapter;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import stubserver.Screens;
import stubserver.StubNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StubNetwork.route(app);
    }

    /**
     * The row view is built by the adapter, and the position serves as both position and id.
     */
    private static void click(BaseMenuActivity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer_child);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    /**
     * The drawer's adapter, read for its count and its selectedPosition.
     */
    private static MenuAdapter menu(BaseMenuActivity activity) {
        return (MenuAdapter) ((ListView) activity.findViewById(R.id.left_drawer_child)).getAdapter();
    }

    @Test
    public void theDrawerListsTheTabsAndEachEntryOpensItsScreen() {
        // Clears any handler left over from earlier, so the check below can only see one
        // registered by the screen.
        Thread.setDefaultUncaughtExceptionHandler(null);
        ActusActivity news = Screens.show(Screens.startApp(null));
        // The drawer lists 19 entries.
        assertEquals(19, menu(news).getCount());
        assertTrue(Screens.texts(news.findViewById(R.id.left_drawer_child)).contains("Jeu à gratter"));
        // Crash reports: the real HockeySDK registered its handler on resume.
        assertEquals("net.hockeyapp.android.ExceptionHandler", Thread.getDefaultUncaughtExceptionHandler().getClass().getName());

        // Entry 15 opens the video gallery with the channel id in social_page_id.
        click(news, 15);
        Intent youtube = shadowOf(news).getNextStartedActivity();
        assertEquals(VideoGalleryActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("UCvalretia", youtube.getStringExtra("social_page_id"));

        // Entry 7 sends mail: a chooser wrapping an ACTION_SENDTO intent whose first recipient is
        // the contact address.
        click(news, 7);
        Intent chooser = shadowOf(news).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@valretia.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void theOpenTabIsHighlightedAndContactTakesNoHighlight() {
        Screens.startApp(null);
        PrestaActivity shop = Screens.show(Screens.tabIntent(app, "Boutique"));
        // The shop tab sits at drawer position 2 and is the selected row; only that row shows its
        // trait marker.
        assertEquals(2, menu(shop).selectedPosition);
        ListView drawer = (ListView) shop.findViewById(R.id.left_drawer_child);
        assertEquals(View.VISIBLE, menu(shop).getView(2, null, drawer).findViewById(R.id.trait).getVisibility());
        assertEquals(View.INVISIBLE, menu(shop).getView(3, null, drawer).findViewById(R.id.trait).getVisibility());

        // Tapping the mail entry at 7 leaves the highlight on the shop row.
        click(shop, 7);
        assertEquals(2, menu(shop).selectedPosition);
    }

    @Test
    public void twoBackPressesWithinTwoSecondsCloseATabScreenButNotInBuilderMode() {
        Screens.startApp(null);
        ActusActivity news = Screens.show(Screens.tabIntent(app, "Actualités"));
        // The first press only shows a toast asking for a second one; the second finishes the
        // screen.
        news.onBackPressed();
        assertFalse(news.isFinishing());
        assertEquals("Appuyez une autre fois pour quitter l'application", ShadowToast.getTextOfLatestToast());
        news.onBackPressed();
        assertTrue(news.isFinishing());

        // With the builder flag set, two presses in a row don't finish the screen.
        Preferences.getInstance(app).setBuilder(true);
        ActusActivity builder = Screens.show(Screens.tabIntent(app, "Actualités"));
        builder.onBackPressed();
        builder.onBackPressed();
        assertFalse(builder.isFinishing());
    }

    @Test
    public void pickedScreensReachAnalyticsOnlyWithATrackingId() {
        Screens.startApp(null);
        ActusActivity news = Screens.show(Screens.tabIntent(app, "Actualités"));
        // Tracker for this tracking id; its recorded hits are counted before and after each tap.
        Tracker tracker = GoogleAnalytics.getInstance(app).newTracker("UA-12345-1");
        int before = tracker.getHits().size();
        click(news, 2);
        assertEquals(before + 1, tracker.getHits().size());
        // The new hit's &cd field, the screen name, is the name of the tab picked at position 2.
        assertEquals("Boutique", tracker.getHits().get(before).get("&cd"));

        // With the stored tracking id cleared, a tap on entry 3 sends no hit.
        Preferences.getInstance(app).setAnalytics("");
        click(news, 3);
        assertEquals(before + 1, tracker.getHits().size());
    }

    @Test
    public void tabsComeInMenuOrder() {
        // Saved in reverse of their pos values, so the reads below show the order comes from pos
        // and not from the insertion order.
        InitTabs second = new InitTabs(), first = new InitTabs();
        second.setId(7);
        second.setPos(2);
        second.setTab_type("cms");
        first.setId(9);
        first.setPos(1);
        first.setTab_type("news");
        DatabaseOctopusWP.getInstance(app).replaceTabs(Arrays.asList(second, first));
        List<InitTabs> tabs = DatabaseOctopusWP.getInstance(app).getAllTabs();
        assertEquals(9, tabs.get(0).getId());
        assertEquals(7, tabs.get(1).getId());
        // getFirstTabs returns the tab with the lowest pos, here id 9.
        assertEquals(9, DatabaseOctopusWP.getInstance(app).getFirstTabs().getId());
    }

    @Test
    public void coloursAndIconNamesAreReadFromTheInitsText() {
        // A colour is read with or without a leading '#'.
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), Utils.colorFromHexa("#1E88E5"));
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), Utils.colorFromHexa("1E88E5"));
        // Empty or unparsable text gives black.
        assertEquals(Color.BLACK, Utils.colorFromHexa(""));
        assertEquals(Color.BLACK, Utils.colorFromHexa("blue-ish"));
        // Returns the text after the last slash, or the whole text when it has none.
        assertEquals("news.png", Utils.getStringAfterChar("http://img.example/icons/news.png", "/"));
        assertEquals("news.png", Utils.getStringAfterChar("news.png", "/"));
    }
}
