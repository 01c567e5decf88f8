/*
 * Robolectric tests of the app's video screens for YouTube, Dailymotion and Vimeo, run against the
 * stub server that StubNetwork routes the app to. setUp starts the app once so its tabs are
 * stored. Each test then builds a tab's intent with Screens.tabIntent, opens the list through
 * gallery, and follows taps with open, which checks which screen was started before showing it.
 * The checks read what the screens show through Screens.texts, the requests the stub server
 * recorded, or the player and WebView that the play button leads to.
 */
package fr.valretia.android.builder4apps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.android.youtube.player.YouTubePlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.valretia.android.builder4apps.activities.social.VideoDetailActivity;
import fr.valretia.android.builder4apps.activities.social.VideoDetailFullActivity;
import fr.valretia.android.builder4apps.activities.social.VideoDetailFullYoutubeActivity;
import fr.valretia.android.builder4apps.activities.social.VideoGalleryActivity;
import stubserver.Screens;
import stubserver.StubNetwork;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The stub server is kept so that tests can read the requests it recorded and mark hosts
        // as down.
        server = StubNetwork.route(app);
        // Runs the splash until it finishes so that the tabs are stored. Screens.tab reads them
        // from that store, so tabIntent fails with "no tab" if this has not run first.
        Screens.startApp(null);
    }

    /** The tab's video list, loaded (rows) or failed (error view). */
    private VideoGalleryActivity gallery(Intent intent) {
        // Waits until the grid holds at least one row or the error text is visible, so both a
        // loaded list and a failed one end the wait; rows gives -1 when the grid has no adapter,
        // which fails the first test.
        return Screens.show(intent, a -> Screens.rows(a.findViewById(R.id.gridview)) > 0
                || a.findViewById(R.id.information_txt).getVisibility() == View.VISIBLE);
    }

    /** Taps a row of the list, then shows the screen it opens. */
    private <T extends Activity> T open(Activity from, int row, Class<T> type) {
        GridView grid = (GridView) from.findViewById(R.id.gridview);
        // Clicks with no row view, using the row number as both the position and the id.
        grid.performItemClick(null, row, row);
        // The started intent is only recorded, not run, so its target class is checked here and
        // the screen is then started by hand through Screens.show.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Screens.show(next, a -> true);
    }

    // J18: each service lists its videos; a video opens its page with its details.
    @Test
    public void videoTabsListVideosAndOpenOne() {
        // Each entry gives a tab name, then a title and a duration that its list must show, such
        // as 1:02:05 for YouTube.
        String[][] tabs = {{"YouTube", "Nos voeux", "1:02:05"}, {"Dailymotion", "Le défilé", "1:00"}, {"Vimeo", "Portrait", "3:05"}};
        for (String[] tab : tabs) {
            VideoGalleryActivity gallery = gallery(Screens.tabIntent(app, tab[0]));
            assertTrue(tab[0], Screens.rows(gallery.findViewById(R.id.gridview)) >= 2);
            String texts = Screens.texts(gallery);
            assertTrue(texts, texts.contains(tab[1]) && texts.contains(tab[2]));
        }
        VideoGalleryActivity vimeo = gallery(Screens.tabIntent(app, "Vimeo"));
        // Row 0 of the Vimeo list opens a detail page whose texts must carry the title, date, view
        // count, duration and description.
        VideoDetailActivity detail = open(vimeo, 0, VideoDetailActivity.class);
        String texts = Screens.texts(detail);
        assertTrue(texts, texts.contains("Le making-of") && texts.contains("Publiée le 10/03/2015") && texts.contains("240 vues")
                && texts.contains("Durée : 3:05") && texts.contains("Les coulisses du tournage."));
    }

    // J19: play opens the YouTube player on the video's id (share sends its address), or the embed
    // player of Vimeo in a WebView.
    @Test
    public void playYoutubeAndVimeo() {
        VideoDetailActivity detail = open(gallery(Screens.tabIntent(app, "YouTube")), 0, VideoDetailActivity.class);
        // Play on a YouTube video must start the full-screen YouTube screen, whose player fragment
        // must have been asked to load the video yt1a.
        detail.findViewById(R.id.video_play).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoDetailFullYoutubeActivity.class.getName(), play.getComponent().getClassName());
        VideoDetailFullYoutubeActivity youtube = Screens.show(play, a -> true);
        YouTubePlayerFragment player = (YouTubePlayerFragment) youtube.getFragmentManager().findFragmentById(R.id.fragment_youtube_player);
        assertEquals("yt1a", player.getPlayer().getVideoId());
        // Share starts a chooser; the send intent it wraps must carry the watch address built from
        // the same id.
        shadowOf(youtube).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(youtube).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=yt1a", share.getStringExtra(Intent.EXTRA_TEXT));

        // Row 1 of Vimeo plays in VideoDetailFullActivity, whose WebView must last have loaded the
        // embed address of that video.
        detail = open(gallery(Screens.tabIntent(app, "Vimeo")), 1, VideoDetailActivity.class);
        detail.findViewById(R.id.video_play).performClick();
        VideoDetailFullActivity full = Screens.show(shadowOf(detail).getNextStartedActivity(), a -> true);
        WebView web = (WebView) full.findViewById(R.id.webview);
        assertEquals("https://player.vimeo.com/video/120002", shadowOf(web).getLastLoadedUrl());
    }

    // Dailymotion pages by page and limit: page 2 is asked for once the end of page 1 shows.
    @Test
    public void dailymotionLoadsNextPageOnScroll() {
        VideoGalleryActivity gallery = gallery(Screens.tabIntent(app, "Dailymotion"));
        GridView grid = (GridView) gallery.findViewById(R.id.gridview);
        // Page 1 holds 10 rows and took a single request.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals(1, server.requests("/user/valretia/videos").size());
        // Selecting row 9, the last row of page 1, brings the end of the list into view. Page 2
        // adds 2 rows, so the count reaches 10 + 2 = 12.
        grid.setSelection(9);
        assertTrue(StubNetwork.waitFor(Screens.TIMEOUT, () -> grid.getAdapter().getCount() == 12));
        // The second recorded request asks for page 2 with the same limit of 10 as page 1.
        StubServer.Request next = server.requests("/user/valretia/videos").get(1);
        assertEquals("2", next.params.get("page"));
        assertEquals("10", next.params.get("limit"));
    }

    // An unknown channel, or a service that is down, shows the error view in place of the list.
    @Test
    public void unknownChannelOrServiceDownShowsErrorView() {
        // Vimeo fails because its host is down, while YouTube and Dailymotion are given a
        // social_page_id for a channel the stub server does not know.
        server.down.add("vimeo.com");
        Intent[] intents = {Screens.tabIntent(app, "YouTube").putExtra("social_page_id", "UCnobody"),
                Screens.tabIntent(app, "Dailymotion").putExtra("social_page_id", "nobody"), Screens.tabIntent(app, "Vimeo")};
        for (Intent intent : intents) {
            VideoGalleryActivity gallery = gallery(intent);
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.information_txt).getVisibility());
            // The grid is hidden as INVISIBLE, not GONE, while the error view shows the app's
            // error_element text.
            assertEquals(View.INVISIBLE, gallery.findViewById(R.id.gridview).getVisibility());
            assertTrue(Screens.texts(gallery).contains(app.getString(R.string.error_element)));
        }
    }
}
