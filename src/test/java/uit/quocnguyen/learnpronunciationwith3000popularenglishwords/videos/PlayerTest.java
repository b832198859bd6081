/*
 * Robolectric test of the video screens, against a local HTTP server that VideoTestSupport starts
 * before each test and stops after it. Tapping the first row of the /oʊ/ video list opens
 * PlayerActivity with an embed URL and the same ten videos below it. A tap below reloads the same
 * WebView and moves the highlight overlay (colorPrimary_40 versus transparent). Row 3's video
 * opens a WebViewPlayerActivity watch page, whether tapped in the player's list or in the first
 * list.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.TestSupport;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.PlayerActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.WebViewPlayerActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.YouTubeListActivity;

/**
 * A row of the video list opens the embed player with the list below it, where another
 * row switches the video in place; a video that cannot be embedded, tapped in either list, opens
 * its watch page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Each test gets its own server on a free port.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also closes and clears the cached video database and points the app's search
        // root URL at this server.
        server = VideoTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping also clears the root URL property and the database singleton, so the next
        // test's application does not reuse this one's.
        VideoTestSupport.stopServer(server);
    }

    @Test
    public void rowsOpenThePlayerThatSwitchesInPlaceOrTheWatchPage() throws Exception {
        TestSupport.launchHome();
        YouTubeListActivity list = VideoTestSupport.openList();
        final RecyclerView videos = list.findViewById(R.id.rvVideos);
        TestSupport.waitUntil(() -> videos.getAdapter().getItemCount() == 10);
        // The test waits for the ten videos to be written to the cache as well as shown in the
        // list, before any row is tapped.
        TestSupport.waitUntil(() -> VideoTestSupport.cachedVideos().size() == 10);

        // row scrolls to the position and drains the looper, so the row's view holder exists
        // before the click.
        VideoTestSupport.row(videos, 0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        WebView web = player.findViewById(R.id.mWebView);
        RecyclerView below = player.findViewById(R.id.rvVideos);
        // Both colours are resolved from resources so they can be compared with the overlay's
        // ColorDrawable colour.
        int highlight = player.getResources().getColor(R.color.colorPrimary_40);
        int none = player.getResources().getColor(R.color.transparent);
        // Row n plays goat000000(n+1), so row 0 embeds goat0000001.
        assertEquals("https://www.youtube.com/embed/goat0000001", shadowOf(web).getLastLoadedUrl());
        assertEquals(10, below.getAdapter().getItemCount());
        assertEquals(highlight, overlay(below, 0));

        VideoTestSupport.row(below, 2).performClick();
        // The same WebView loads the new embed URL, with no new activity started.
        assertEquals("https://www.youtube.com/embed/goat0000003", shadowOf(web).getLastLoadedUrl());
        assertEquals(highlight, overlay(below, 2));
        assertEquals(none, overlay(below, 0));
        VideoTestSupport.row(below, 3).performClick();
        // Row 3's tap leaves the embed URL at goat0000003 and starts a watch page instead.
        assertEquals("https://www.youtube.com/embed/goat0000003", shadowOf(web).getLastLoadedUrl());
        assertWatchPage(shadowOf(player).getNextStartedActivity(), "goat0000004");

        VideoTestSupport.row(videos, 3).performClick();
        // The first list also sends row 3 to the watch page, not the player.
        assertWatchPage(shadowOf(list).getNextStartedActivity(), "goat0000004");
    }

    private static void assertWatchPage(Intent intent, String id) {
        assertEquals(WebViewPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The watch page must be launched from the recorded intent to see which URL it loads.
        WebViewPlayerActivity watch = Robolectric.buildActivity(WebViewPlayerActivity.class, intent).setup().get();
        assertEquals("https://www.youtube.com/watch?v=" + id,
                shadowOf((WebView) watch.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    private static int overlay(RecyclerView videos, int position) {
        // The row's overlay background is cast to ColorDrawable, so the overlay must have a plain
        // colour background.
        return ((ColorDrawable) VideoTestSupport.row(videos, position).findViewById(R.id.flOverlay).getBackground()).getColor();
    }
}
