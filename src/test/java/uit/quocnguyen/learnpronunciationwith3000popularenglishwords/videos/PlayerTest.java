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
 * Job 13: a row of the video list opens the embed player with the list below it, where another
 * row switches the video in place; a video that cannot be embedded opens its watch page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = VideoTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        VideoTestSupport.stopServer(server);
    }

    @Test
    public void rowsOpenThePlayerThatSwitchesInPlaceOrTheWatchPage() throws Exception {
        YouTubeListActivity list = VideoTestSupport.openList(TestSupport.launchHome());
        final RecyclerView videos = list.findViewById(R.id.rvVideos);
        TestSupport.waitUntil(() -> videos.getAdapter().getItemCount() == 10);
        TestSupport.waitUntil(() -> VideoTestSupport.cachedThetaVideos().size() == 10);

        VideoTestSupport.row(videos, 0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        WebView web = player.findViewById(R.id.mWebView);
        RecyclerView below = player.findViewById(R.id.rvVideos);
        int highlight = player.getResources().getColor(R.color.colorPrimary_40);
        int none = player.getResources().getColor(R.color.transparent);
        assertEquals("https://www.youtube.com/embed/theta000001", shadowOf(web).getLastLoadedUrl());
        assertEquals(10, below.getAdapter().getItemCount());
        assertEquals(highlight, overlay(below, 0));

        VideoTestSupport.row(below, 2).performClick();
        assertEquals("https://www.youtube.com/embed/theta000003", shadowOf(web).getLastLoadedUrl());
        assertEquals(highlight, overlay(below, 2));
        assertEquals(none, overlay(below, 0));

        VideoTestSupport.row(videos, 3).performClick();
        intent = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewPlayerActivity.class.getName(), intent.getComponent().getClassName());
        WebViewPlayerActivity watch = Robolectric.buildActivity(WebViewPlayerActivity.class, intent).setup().get();
        assertEquals("https://www.youtube.com/watch?v=theta000004",
                shadowOf((WebView) watch.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    private static int overlay(RecyclerView videos, int position) {
        return ((ColorDrawable) VideoTestSupport.row(videos, position).findViewById(R.id.flOverlay).getBackground()).getColor();
    }
}
