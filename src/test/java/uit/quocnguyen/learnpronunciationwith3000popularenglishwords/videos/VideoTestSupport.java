package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SearchResultActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.YouTubeListActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.YouTubeSearchService;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database.VideoItemDataBase;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;
import youtube.YouTubeStubServer;

/**
 * Runs the YouTube stand-in for a test and opens the video list of "oʊ" as the app does.
 */
public class VideoTestSupport {

    /** Starts the stand-in on a free port and points the app at it, with an empty video cache. */
    public static HttpServer startServer() throws Exception {
        resetCache();
        HttpServer server = YouTubeStubServer.start(0);
        System.setProperty(YouTubeSearchService.ROOT_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    public static void stopServer(HttpServer server) throws Exception {
        server.stop(0);
        System.clearProperty(YouTubeSearchService.ROOT_URL_PROPERTY);
        resetCache();
    }

    /** VideoItemDataBase keeps its instance, and the old application's context, between tests. */
    private static void resetCache() throws Exception {
        Field instance = VideoItemDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        VideoItemDataBase old = (VideoItemDataBase) instance.get(null);
        if (old != null) {
            old.close();
        }
        instance.set(null, null);
    }

    public static List<VideoItem> cachedVideos() {
        return VideoItemDataBase.getInstance(RuntimeEnvironment.getApplication()).getVideoDao()
                .getVideoItemByTopicName("oʊ pronunciation");
    }

    /** Taps the /oʊ/ chip, which has no listen file, on the detail screen of "cold" (/koʊld/). */
    public static YouTubeListActivity openList() {
        Intent word = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(SearchResultActivity.KEY_WORD, HomeActivity.wordArrayListFull.get(87));
        SearchResultActivity detail = Robolectric.buildActivity(SearchResultActivity.class, word).setup().get();
        TextView chip = (TextView) ((ViewGroup) detail.findViewById(R.id.flowLayout)).getChildAt(1);
        assertEquals("/oʊ/", chip.getText().toString());
        chip.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(YouTubeListActivity.class, intent).setup().get();
    }

    /** The row view at the position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
