/*
 * Checks the content tab screens of a launched app against the stub server: a CMS page in a
 * WebView, a map with its markers and a fitted camera, portfolio entries as a grid or a list with
 * their detail screen, and the error view for unknown ids or a failing backend. setUp launches the
 * app so its init and tabs exist; each test opens a tab by name through Screens.tabIntent and
 * waits on a condition read from the screen's views. Small helpers find the list, WebView and map
 * of whichever screen is shown.
 */
package fr.valretia.android.builder4apps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.activities.tabs.PortfolioDetailsActivity;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Utils;
import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StubNetwork.route(app);
        Screens.startApp(null);
    }

    /**
     * Error-view text expected when a tab has nothing to show.
     */
    private static final String ERROR = "Aucun élément à afficher";

    @Test
    public void cmsTabShowsThePage() {
        Activity a = Screens.show(Screens.tabIntent(app, "Qui sommes-nous"), act -> cms(act).getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(a).contains("Qui sommes-nous"));
        // The page body is taken from the data last loaded into the WebView together with a base
        // URL.
        String html = shadowOf(cms(a)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Valretia conçoit des applications mobiles"));
        // CMS page 12 is requested once only.
        assertEquals(1, server.requests("/cms/12").size());
    }

    @Test
    public void mapTabPutsTheMarkersOnTheMap() {
        Activity a = Screens.show(Screens.tabIntent(app, "Plan"), act -> map(act).getCamera() != null);
        List<Marker> markers = map(a).getMarkers();
        assertEquals(3, markers.size());
        assertEquals("Agence de Lyon", markers.get(0).getTitle());
        assertEquals("5 place Victor Hugo", markers.get(1).getSnippet());
        assertEquals(45.8992, markers.get(2).getPosition().latitude, 1e-9);
        // The camera takes in all of them, no more.
        LatLngBounds bounds = map(a).getCamera().bounds;
        assertEquals(45.1885, bounds.southwest.latitude, 1e-9);
        assertEquals(4.8357, bounds.southwest.longitude, 1e-9);
        assertEquals(45.8992, bounds.northeast.latitude, 1e-9);
        assertEquals(6.1294, bounds.northeast.longitude, 1e-9);
    }

    @Test
    public void portfolioShowsGridOrListAndOpensAnEntry() {
        Activity grid = Screens.show(Screens.tabIntent(app, "Réalisations"), act -> entries(act).getAdapter() != null);
        AbsListView entries = entries(grid);
        assertTrue(entries instanceof GridView);
        // The grid layout shows the portfolio's three entries.
        assertEquals(3, entries.getCount());
        assertTrue(Screens.texts(grid).contains("Garage Dupuis"));

        Activity list = Screens.show(Screens.tabIntent(app, "Références"), act -> entries(act).getAdapter() != null);
        assertTrue(entries(list) instanceof ListView);
        assertTrue(Screens.texts(list).contains("Club de voile du Lac"));

        // entries still points at the grid screen's view; position 2 is its third entry, and the
        // grid screen starts the detail screen.
        entries.performItemClick(null, 2, 2);
        Intent detail = shadowOf(grid).getNextStartedActivity();
        assertEquals(PortfolioDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Activity d = Screens.show(detail, act -> true);
        String texts = Screens.texts(d);
        assertTrue(texts, texts.contains("Fleurs de Saône") && texts.contains("Bouquets livrés le jour même."));
        // The detail shows its entry's two images.
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.frag_portfolio_detail_images)).getChildCount());
    }

    @Test
    public void unknownIdsAndFailuresShowTheErrorView() {
        InitTabs cms = Screens.tab(app, "Qui sommes-nous");
        // Screens.tab returns the tab's init; setting an id of 99, which the server doesn't know,
        // and building the intent from it makes the screen ask for a missing item.
        cms.setCms_page_id(99);
        InitTabs map = Screens.tab(app, "Plan");
        map.setMap_id(99);
        InitTabs portfolio = Screens.tab(app, "Références");
        portfolio.setPortfolio_id(99);
        for (InitTabs tab : new InitTabs[]{cms, map, portfolio}) {
            assertErrorView(BaseMenuActivity.getTabIntent(app, tab, Utils.Type.valueOf(tab.getTab_type())));
        }
        // A backend that is down, for a known portfolio.
        server.down.add("backend.example");
        // With the backend host failing, even a known portfolio ends on the error view.
        assertErrorView(Screens.tabIntent(app, "Réalisations"));
    }

    private void assertErrorView(Intent intent) {
        // Waits until the error text shows, then asserts it, so a timeout fails with the screen's
        // texts as the message.
        Activity a = Screens.show(intent, act -> Screens.texts(act).contains(ERROR));
        assertTrue(Screens.texts(a), Screens.texts(a).contains(ERROR));
    }

    private static AbsListView entries(Activity a) {
        return a.findViewById(R.id.frag_portfolio_view);
    }

    private static WebView cms(Activity a) {
        return a.findViewById(R.id.frag_cms_webview);
    }

    /**
     * getMapAsync answers through a callback, so the one-slot array carries the map out; the wait
     * lasts one second at most, and null comes back if the callback hasn't run.
     */
    private static GoogleMap map(Activity a) {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) a.findViewById(R.id.frag_map_mapview)).getMapAsync(m -> map[0] = m);
        StubNetwork.waitFor(1000, () -> map[0] != null);
        return map[0];
    }
}
