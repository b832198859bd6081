/*
 * Robolectric tests of YouTubeListActivity and the video cache, against a local HTTP server that
 * is restarted and reset around each test. The /oʊ/ list loads ten videos, writes them to
 * VideoItemDataBase, and fetches the last two when scrolled to the end. A later open with the
 * server stopped is served from the cache. A failed search and an empty catalogue both show
 * relCanNotConnectTheNetwork. HomeActivity stores a start time in SharedPreference on first launch
 * and empties the cache once that start is more than ten days old.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.TestSupport;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.YouTubeListActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database.VideoItemDataBase;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItemDao;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import youtube.YouTubeStubServer;

/**
 * The pronunciation videos of "oʊ", opened from its chip, from the YouTube stand-in, page
 * by page, cached and emptied after ten days; and the failed or empty search.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Some tests stop this server and start a new one. tearDown stops whichever is stored here.
     */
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
    public void videosLoadPageByPageAndTheNextOpenComesFromTheCache() throws Exception {
        TestSupport.launchHome();
        YouTubeListActivity list = VideoTestSupport.openList();
        final RecyclerView videos = list.findViewById(R.id.rvVideos);
        TestSupport.waitUntil(() -> videos.getAdapter().getItemCount() == 10);
        assertEquals("/oʊ/", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("04:12", duration(videos, 0));
        // Minutes are not carried into hours, so a long video shows as 113:44.
        assertEquals("113:44", duration(videos, 6));
        TestSupport.waitUntil(() -> VideoTestSupport.cachedVideos().size() == 10);

        // Scrolling down to the end asks for the next page (the last two videos)
        videos.scrollBy(0, 10000);
        TestSupport.waitUntil(() -> videos.getAdapter().getItemCount() == 12);
        TestSupport.waitUntil(() -> VideoTestSupport.cachedVideos().size() == 12);
        VideoItemDao dao = VideoItemDataBase.getInstance(RuntimeEnvironment.getApplication()).getVideoDao();
        // Given two topic names, the query returns only the twelve oʊ videos, as this test caches
        // none for the second topic.
        assertEquals(12, dao.getVideoItemByTopicName("oʊ pronunciation", "θ pronunciation").size());
        // A lookup of two cached ids returns both rows.
        assertEquals(2, dao.getVideoItemByName(5, "goat0000001", "goat0000004").size());
        assertEquals("goat0000004", dao.getVideoItem("goat0000004").id);

        // With the server stopped, the second open can only fill its list from the cache.
        server.stop(0);
        YouTubeListActivity again = VideoTestSupport.openList();
        final RecyclerView cached = again.findViewById(R.id.rvVideos);
        TestSupport.waitUntil(() -> cached.getAdapter().getItemCount() == 12);
        // A list served from the cache shows neither the error view nor the spinner.
        assertEquals(View.GONE, again.findViewById(R.id.relCanNotConnectTheNetwork).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.flProgressBar).getVisibility());
    }

    @Test
    public void aFailedSearchShowsTheCanNotConnectView() throws Exception {
        // The server is stopped before the search, so the request fails.
        server.stop(0);
        TestSupport.launchHome();
        YouTubeListActivity list = VideoTestSupport.openList();
        final View noNetwork = list.findViewById(R.id.relCanNotConnectTheNetwork);
        TestSupport.waitUntil(() -> noNetwork.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.flProgressBar).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.relProgressBar).getVisibility());
        // Both progress views are hidden after the failure, and the list is empty.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvVideos)).getAdapter().getItemCount());

        // A search that finds no video shows the same view
        System.setProperty(YouTubeStubServer.CATALOGUE_PROPERTY, File.createTempFile("catalogue", ".tsv").getPath());
        // startServer also resets the cache, and the new server is stored in the field so tearDown
        // stops it.
        server = VideoTestSupport.startServer();
        // The server has read the empty catalogue by the time it starts, so the property is
        // cleared at once to keep it from other tests.
        System.clearProperty(YouTubeStubServer.CATALOGUE_PROPERTY);
        YouTubeListActivity none = VideoTestSupport.openList();
        final View nothingFound = none.findViewById(R.id.relCanNotConnectTheNetwork);
        TestSupport.waitUntil(() -> nothingFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.flProgressBar).getVisibility());
    }

    @Test
    public void homeEmptiesTheVideoCacheOnceTenDaysHavePassed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoItemDao dao = VideoItemDataBase.getInstance(app).getVideoDao();
        // A θ video is put straight into the cache so that its removal can be seen.
        dao.insert(new VideoItem("theta000001", null, "/θ/", "04:12", null, true, "θ pronunciation"));

        // The first launch only records the start of the period
        long start = System.currentTimeMillis();
        // No start time is stored yet, so this launch stores the current time and leaves the cache
        // untouched.
        TestSupport.launchHome();
        assertTrue(SharedPreference.getStartTimeToDeleteDatabase(app) >= start);
        assertEquals(1, dao.getAllVideoItems().size());

        SharedPreference.onSaveStartTimeToDeleteDatabase(app, System.currentTimeMillis() - 9 * DAY);
        TestSupport.launchHome();
        // A start 9 days ago is inside the ten-day period, so the video stays.
        assertEquals(1, dao.getAllVideoItems().size());

        SharedPreference.onSaveStartTimeToDeleteDatabase(app, System.currentTimeMillis() - 11 * DAY);
        start = System.currentTimeMillis();
        // A start 11 days ago is past the period, so this launch empties the cache and stores a
        // new start time.
        TestSupport.launchHome();
        assertEquals(0, dao.getAllVideoItems().size());
        assertTrue(SharedPreference.getStartTimeToDeleteDatabase(app) >= start);
    }

    /**
     * The duration label must also be visible, not only hold text.
     */
    private static String duration(RecyclerView videos, int position) {
        TextView duration = VideoTestSupport.row(videos, position).findViewById(R.id.tvDuration);
        assertEquals(View.VISIBLE, duration.getVisibility());
        return duration.getText().toString();
    }
}
