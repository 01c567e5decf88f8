/*
 * Tests the shop tab and its product, category and details screens under Robolectric, against the
 * stub server and the app's database. Screens open through Screens.show with a wait condition,
 * usually a row count. After a click, the test reads the next started intent, and next checks its
 * target class. Favourites and the chosen category are checked both on screen and in
 * DatabaseOctopusWP, keyed by the shop URL, so state set in one step is read back after an app
 * restart or a return to the tab. Paging, search and error cases are checked through the
 * parameters the stub server logged.
 */
package fr.valretia.android.builder4apps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fr.valretia.android.builder4apps.activities.tabs.PrestaActivity;
import fr.valretia.android.builder4apps.activities.tabs.PrestaCategoriesActivity;
import fr.valretia.android.builder4apps.activities.tabs.PrestaDetailsActivity;
import fr.valretia.android.builder4apps.adapters.AdapterPrestaProduct;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Key under which the database keeps this shop's favourites and chosen category. It is also
     * the url parameter sent to the products API.
     */
    private static final String SHOP = "http://shop.example/";
    /**
     * The error-view text, compared literally instead of through a string resource.
     */
    private static final String ERROR = "Aucun élément à afficher";

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StubNetwork.route(app);
        Screens.startApp(null);
    }

    /**
     * Looked up from the application each time; the tests use it to read what the screens stored.
     */
    private DatabaseOctopusWP db() {
        return DatabaseOctopusWP.getInstance(app);
    }

    /** The shop tab as the drawer opens it, once it shows that many products. */
    private PrestaActivity openShop(int products) {
        // Waiting for an exact count also waits for every page: five products arrive over two
        // pages.
        return Screens.show(Screens.tabIntent(app, "Boutique"), a -> rows(a) == products);
    }

    private static int rows(Activity a) {
        // Counts rows over the whole window, not one grid.
        return Screens.rows(a.getWindow().getDecorView());
    }

    private static View cell(Activity a, int index) {
        return ((GridView) a.findViewById(R.id.gridview)).getChildAt(index);
    }

    /**
     * A click that started nothing gives a null intent and an exception here; a click that started
     * another screen fails the class check.
     */
    private static Intent next(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void pick(Activity a, int index) {
        ListView list = (ListView) a.findViewById(R.id.listview);
        // The view, the position and the id all come from index, so index must name a child that
        // is currently laid out.
        list.performItemClick(list.getChildAt(index), index, index);
    }

    // J8: the shop's products, page after page; a product opens its page
    @Test
    public void shopTabShowsProductsPageAfterPage() {
        PrestaActivity shop = openShop(5);
        String texts = Screens.texts(shop);
        assertTrue(texts, texts.contains("T-shirt rayé") && texts.contains("Montre"));
        List<StubServer.Request> pages = server.requests("/api/rest/1.1/prestashop/products");
        // Five products over two requests with limit=4: page 1 holds four products and page 2
        // holds the fifth.
        assertEquals(2, pages.size());
        // The map's toString fixes both the values and their order, so any change in the parameter
        // set or its order fails this line.
        assertEquals("{id_category=0, search=, key=SHOPKEY, url=http://shop.example/, lang=1, page=2, limit=4}", pages.get(1).params.toString());

        cell(shop, 1).performClick();
        Intent details = next(shop, PrestaDetailsActivity.class);
        // Cell 1 is the second product, with id 2, and it opens as a non-favourite.
        assertEquals(2, details.getIntExtra("id_product", 0));
        assertFalse(details.getBooleanExtra("is_favoris", true));
    }

    // J8: the heart makes a favourite that the favourites view and a restart keep
    @Test
    public void heartMakesFavouriteKeptByFavouritesViewAndRestart() {
        PrestaActivity shop = openShop(5);
        // Hearts the second product, the one the favourites view shows next.
        cell(shop, 1).findViewById(R.id.frag_presta_adaper_button_fav).performClick();

        shadowOf(shop).clickMenuItem(R.id.action_favoris);
        // With one favourite, the favourites view shows exactly one row.
        assertEquals(1, rows(shop));
        assertTrue(Screens.texts(shop).contains("Robe d'été"));
        // a second press shows all the products again
        shadowOf(shop).clickMenuItem(R.id.action_favoris);
        // Going back to all products loads them again, so this waits instead of asserting at once.
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> rows(shop) == 5));

        // A second start relaunches the app over the same database, so the heart must come back
        // from storage.
        Screens.startApp(null);
        PrestaActivity again = openShop(5);
        AdapterPrestaProduct adapter = (AdapterPrestaProduct) ((GridView) again.findViewById(R.id.gridview)).getAdapter();
        // adapter.datas is read directly: index 1 is the hearted product and index 0 is not.
        assertTrue(adapter.datas.get(1).getFavoris());
        assertFalse(adapter.datas.get(0).getFavoris());
        shadowOf(again).clickMenuItem(R.id.action_favoris);
        assertEquals(1, rows(again));
    }

    // a reload over four rows (a screenful) shows page 1 first, then page 2, each once
    @Test
    public void reloadOverFourFavouritesStartsAtPageOne() {
        PrestaActivity shop = openShop(5);
        // Four hearts make four favourites, the size of one page.
        for (int i = 0; i < 4; i++) {
            cell(shop, i).findViewById(R.id.frag_presta_adaper_button_fav).performClick();
        }
        shadowOf(shop).clickMenuItem(R.id.action_favoris);
        // Idling the main looper lets the favourites view finish its layout before its children
        // are counted.
        shadowOf(shop.getMainLooper()).idle();
        assertEquals(4, ((GridView) shop.findViewById(R.id.gridview)).getChildCount());
        // Emptying the log leaves only the reload's requests to be counted.
        server.requests.clear();
        shadowOf(shop).clickMenuItem(R.id.action_favoris);
        StubNetwork.waitFor(Screens.TIMEOUT, () -> rows(shop) == 5);
        List<StubServer.Request> pages = server.requests("/api/rest/1.1/prestashop/products");
        // Pages must come as 1 then 2, each once. Starting at page 2 or repeating a page gives
        // another list and fails.
        assertEquals("[1, 2]", pages.stream().map(r -> r.params.get("page")).collect(Collectors.toList()).toString());
        // Page 1's product comes before page 2's in the dump, so rows follow page order.
        assertTrue(Screens.texts(shop).indexOf("T-shirt rayé") < Screens.texts(shop).indexOf("Montre"));
    }

    // J9: categories, sub-categories, and the products of the picked one
    @Test
    public void categoryShowsOnlyItsProducts() {
        // A controller is used instead of Screens.show so that this same activity can later be
        // paused and resumed to come back to it.
        ActivityController<PrestaActivity> controller = Robolectric.buildActivity(PrestaActivity.class, Screens.tabIntent(app, "Boutique")).setup();
        PrestaActivity shop = controller.get();
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> rows(shop) == 5));

        shadowOf(shop).clickMenuItem(R.id.action_categ);
        PrestaCategoriesActivity categories = Screens.show(next(shop, PrestaCategoriesActivity.class), a -> rows(a) == 2);
        // The dump lists each row as "- row N:" with its text indented below, so "Accessoires" is
        // the row right after "Vêtements".
        assertTrue(Screens.texts(categories).contains("Vêtements\n- row 2:\n    Accessoires"));
        pick(categories, 0);
        Intent sub = next(categories, PrestaCategoriesActivity.class);
        // Picking a category that has children opens another categories screen for its id, 3 here.
        assertEquals(3, sub.getIntExtra("idCategory", 0));
        PrestaCategoriesActivity hommes = Screens.show(sub, a -> rows(a) == 2);
        assertTrue(Screens.texts(hommes).contains("Hommes\n- row 2:\n    Femmes"));
        pick(hommes, 0);
        // Picking a leaf returns to the shop with CLEAR_TOP and SINGLE_TOP, which reuse the
        // existing shop activity instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next(hommes, PrestaActivity.class).getFlags());

        // back on the shop tab: only the products of "Hommes"
        controller.pause().resume();
        // Only two products belong to the picked category; the wait holds until they have replaced
        // the five.
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> rows(shop) == 2));
        String texts = Screens.texts(shop);
        assertTrue(texts, texts.contains("T-shirt rayé") && texts.contains("Chemise en lin") && !texts.contains("Robe"));
        // The picked sub-category's id, 4, is now stored for this shop URL.
        assertEquals(4, db().getProductCateg(SHOP));

        // picked again, the category is let go
        pick(Screens.show(sub, a -> rows(a) == 2), 0);
        // Zero means no category filter, the same value sent as id_category=0 in the first test.
        assertEquals(0, db().getProductCateg(SHOP));
    }

    // the search text kept in the preferences filters the products
    @Test
    public void searchTextFiltersProducts() {
        // commit writes at once, so the shop already sees the search text on its first load. The
        // upper-case text still finds "Robe d'été".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_presta_search", "ROBE").commit();
        PrestaActivity shop = openShop(1);
        assertTrue(Screens.texts(shop).contains("Robe d'été"));
    }

    // J10: the product, its favourite on and off
    @Test
    public void productShowsDetailsAndHeart() {
        PrestaActivity shop = openShop(5);
        cell(shop, 0).performClick();
        PrestaDetailsActivity product = Screens.show(next(shop, PrestaDetailsActivity.class), a -> Screens.texts(a).contains("T-shirt rayé"));
        String texts = Screens.texts(product);
        // Price, reference and description must appear as consecutive lines in this order.
        assertTrue(texts, texts.contains("19.90 €\nRéférence : TS-001\nT-shirt en coton bio, coupe droite."));

        View heart = product.findViewById(R.id.presta_details_button_fav);
        heart.performClick();
        // Product 1 is the T-shirt opened above; each press of the heart flips its stored
        // favourite state.
        assertTrue(db().isProductFavoris(1, SHOP));
        heart.performClick();
        assertFalse(db().isProductFavoris(1, SHOP));
    }

    // an unknown product, and a shop or categories that do not answer, show the error view
    @Test
    public void failedRequestsShowErrorView() {
        Intent unknown = new Intent(app, PrestaDetailsActivity.class);
        // Id 99 is a product the stub does not know.
        unknown.putExtra("id_product", 99);
        unknown.putExtra("initTabs", Screens.tab(app, "Boutique"));
        assertTrue(showsError(unknown));

        // From here every request to the backend host fails, for the shop list and for the
        // categories screen alike.
        server.down.add("backend.example");
        assertTrue(showsError(Screens.tabIntent(app, "Boutique")));
        // Even opened with no tab extra, the categories screen ends on the error view.
        assertTrue(showsError(new Intent(app, PrestaCategoriesActivity.class)));
    }

    private static boolean showsError(Intent intent) {
        // The text is checked again on the returned screen, so the result does not depend on how
        // show ends its wait.
        return Screens.texts(Screens.show(intent, a -> Screens.texts(a).contains(ERROR))).contains(ERROR);
    }
}
