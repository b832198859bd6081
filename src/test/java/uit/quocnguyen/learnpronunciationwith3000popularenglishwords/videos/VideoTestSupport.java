package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.videos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.YouTubeListActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TYPE_SEARCH;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.YouTubeSearchService;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database.VideoItemDataBase;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.VideoUtils;
import youtube.YouTubeStubServer;

/**
 * Runs the YouTube stand-in for a test and opens the video list of "θ" as the app does.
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

    public static List<VideoItem> cachedThetaVideos() {
        return VideoItemDataBase.getInstance(RuntimeEnvironment.getApplication()).getVideoDao()
                .getVideoItemByTopicName("θ pronunciation");
    }

    /** Opens the list of "θ" videos from the given screen. */
    public static YouTubeListActivity openList(Activity from) {
        VideoUtils.onOpenYouTubeListDetail(from, "θ", TYPE_SEARCH.PRONUNCIATION_IPA);
        Intent intent = shadowOf(from).getNextStartedActivity();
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
