/*
 * Tests the news tab of a launched app against the stub site: the paged post list and its refresh,
 * the post screen with its favourite heart and share action, the favourites list read offline, the
 * category screens whose switches drop posts from the list, and the error views when the site is
 * down. A screen counts as loaded once its progress bar is gone, and next follows a started intent
 * to its screen and waits for that. List requests are picked out by the /news path and compared
 * through their page and exclude parameters.
 */
package fr.valretia.android.builder4apps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import fr.valretia.android.builder4apps.activities.tabs.ActusActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusCategoriesActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusDetailActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusFavorisActivity;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.utils.Preferences;
import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubNetwork.route(app);
        Screens.startApp(null);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    private static boolean loaded(Activity a) {
        // The progress bar goes to GONE when a load ends, whether it shows items or the error
        // view.
        return a.findViewById(R.id.progressbar).getVisibility() == View.GONE;
    }

    private ActusActivity openNews() {
        return Screens.show(Screens.tabIntent(app, "Actualités"), NewsTest::loaded);
    }

    /** The screen the activity started, once loaded. */
    private <T extends Activity> T next(Activity a, Class<T> type) {
        // Takes the started intent off the shadow's queue, checks its target class, then shows
        // that screen until it has loaded.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.show(intent, NewsTest::loaded);
    }

    private ActusDetailActivity openPost(ActusActivity news, int row) {
        // Taps a row of the list, then opens and loads the post screen it started.
        shadowOf(list(news)).performItemClick(row);
        return next(news, ActusDetailActivity.class);
    }

    private List<StubServer.Request> listRequests() {
        // Only requests to the /news list path, in the order they were sent.
        return server.requests.stream().filter(r -> r.path.equals("/news")).collect(Collectors.toList());
    }

    @Test
    public void listPagesOnScrollAndRefreshStartsAgain() {
        ActusActivity news = openNews();
        ListView list = list(news);
        // The first page holds 10 posts and takes one request.
        assertEquals(10, list.getCount());
        assertTrue(Screens.texts(news).contains("row 1:\n    [image]\n    Large victoire en championnat\n    14 novembre 2026 · Matchs\n    Victoire 4 à 0, et premiers !"));
        assertEquals(1, listRequests().size());

        list.setSelection(9);
        // Selecting the last row loads page 2, which adds 4 posts: 10 + 4 = 14.
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> list.getCount() == 14));
        list.setSelection(13);
        StubNetwork.quiet(500);
        // The site said 2 pages: the end of the second asks no third.
        assertEquals(2, listRequests().size());
        assertEquals("2", listRequests().get(1).params.get("page"));

        // Refresh drops the loaded pages and asks for page 1 again, so the list is back to 10
        // rows.
        shadowOf(news).clickMenuItem(R.id.action_refresh);
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> list.getCount() == 10));
        // Index 2 is the third list request, the one the refresh sent.
        assertEquals("1", listRequests().get(2).params.get("page"));
    }

    @Test
    public void postShowsWithHeartAndShare() {
        // Row 0 holds post 14.
        ActusDetailActivity post = openPost(openNews(), 0);
        assertTrue(Screens.texts(post).contains("Large victoire en championnat\n14 novembre 2026\nVictoire 4 à 0"));

        post.findViewById(R.id.frag_actus_detail_button_fav).performClick();
        // The heart stores post 14 as a favourite in the local database.
        assertTrue(DatabaseOctopusWP.getInstance(app).getActusFavoris(14));

        shadowOf(post).clickMenuItem(R.id.action_share);
        // The share action starts a chooser; the send intent sits inside it and carries the post's
        // link.
        Intent send = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://site.example/?p=14", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesListTheMarkedPostsOffline() {
        ActusActivity news = openNews();
        // Row 1 holds post 13, marked here as a favourite.
        openPost(news, 1).findViewById(R.id.frag_actus_detail_button_fav).performClick();

        // With the site down, the favourites can only come from the local database.
        server.down.add("site.example");
        shadowOf(news).clickMenuItem(R.id.action_favoris);
        ActusFavorisActivity favoris = next(news, ActusFavorisActivity.class);
        assertEquals(1, list(favoris).getCount());
        assertTrue(Screens.texts(favoris).contains("Bénévoles recherchés"));

        shadowOf(list(favoris)).performItemClick(0);
        Intent intent = shadowOf(favoris).getNextStartedActivity();
        // The tap passes the post id and its favourite state on to the post screen.
        assertEquals(13, intent.getIntExtra("id_actus", 0));
        assertTrue(intent.getBooleanExtra("etat_actus", false));
    }

    @Test
    public void favouriteStateFollowsTheHeart() {
        ActusActivity news = openNews();
        // Row 2 holds post 11.
        View heart = openPost(news, 2).findViewById(R.id.frag_actus_detail_button_fav);
        heart.performClick();
        // The list's row shows the heart, its tap passes the state on.
        assertEquals(View.VISIBLE, list(news).getAdapter().getView(2, null, list(news)).findViewById(R.id.frag_actus_adapter_fav).getVisibility());
        shadowOf(list(news)).performItemClick(2);
        assertTrue(shadowOf(news).getNextStartedActivity().getBooleanExtra("etat_actus", false));

        // A second tap on the heart removes the favourite.
        heart.performClick();
        assertFalse(DatabaseOctopusWP.getInstance(app).getActusFavoris(11));
        shadowOf(news).clickMenuItem(R.id.action_favoris);
        // With no favourite left, the favourites screen shows its information text.
        assertEquals(View.VISIBLE, next(news, ActusFavorisActivity.class).findViewById(R.id.information_txt).getVisibility());
    }

    @Test
    public void categoriesWithChildrenAndStateDropPosts() {
        // The controller is kept so the screen can be paused and resumed after the category
        // change.
        ActivityController<ActusActivity> controller = Robolectric.buildActivity(ActusActivity.class, Screens.tabIntent(app, "Actualités")).setup();
        ActusActivity news = controller.get();
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> loaded(news)));
        assertTrue(Screens.texts(news).contains("Soirée des partenaires"));

        shadowOf(news).clickMenuItem(R.id.action_categ);
        ActusCategoriesActivity categs = next(news, ActusCategoriesActivity.class);
        String texts = Screens.texts(categs);
        // Top categories by name; Matchs has one under it.
        assertTrue(texts, texts.contains("row 1:\n    Matchs\n    Résultats et calendrier\n    Sous-catégories ›\n- row 2:\n    Partenaires"));
        // Three top categories are listed, sorted by name.
        assertEquals(3, list(categs).getCount());

        shadowOf(list(categs)).performItemClick(0);
        // Tapping a category that has children opens a second category screen with them.
        ActusCategoriesActivity children = next(categs, ActusCategoriesActivity.class);
        assertEquals(1, list(children).getCount());
        assertTrue(Screens.texts(children).contains("Équipes jeunes"));

        // Partenaires has none: a tap switches it off, and back on the list its posts are left out.
        shadowOf(list(categs)).performItemClick(1);
        // Resuming reloads the list with the new category state.
        controller.pause().resume();
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> listRequests().size() == 2 && loaded(news)));
        assertEquals(10, list(news).getCount());
        // The reload's request carries exclude 4 and still fills 10 rows, while the post seen
        // before is gone.
        assertEquals("4", listRequests().get(1).params.get("exclude"));
        assertFalse(Screens.texts(news).contains("Soirée des partenaires"));
        // The state is kept.
        ListView again = list(Screens.show(new Intent(app, ActusCategoriesActivity.class), NewsTest::loaded));
        // Reopening the categories shows row 1 switched off and row 2 still on.
        assertFalse(((CheckBox) again.getAdapter().getView(1, null, again).findViewById(R.id.frag_actus_categ_adapter_cb)).isChecked());
        assertTrue(((CheckBox) again.getAdapter().getView(2, null, again).findViewById(R.id.frag_actus_categ_adapter_cb)).isChecked());
    }

    @Test
    public void failingRequestsShowTheErrorView() {
        // With the site host failing, every news request fails.
        server.down.add("site.example");
        ActusActivity news = openNews();
        assertTrue(Screens.texts(news).contains(app.getString(R.string.error_element)));
        // The list is hidden while the error text shows.
        assertEquals(View.INVISIBLE, list(news).getVisibility());

        // A post screen opened directly by id shows its information text and hides its scroll
        // view.
        ActusDetailActivity post = Screens.show(new Intent(app, ActusDetailActivity.class).putExtra("id_actus", 14), NewsTest::loaded);
        assertEquals(View.VISIBLE, post.findViewById(R.id.information_txt).getVisibility());
        assertEquals(View.INVISIBLE, post.findViewById(R.id.frag_actus_detail_scroll).getVisibility());
    }
}
