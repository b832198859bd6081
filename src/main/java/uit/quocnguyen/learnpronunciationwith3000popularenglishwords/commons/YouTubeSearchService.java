package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons;

import android.content.Context;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;

/**
 * Blocking calls to the YouTube Data API; run them off the UI thread. The API's address is read
 * from the system property "youtube.api.root" on each call, so it can point at a stand-in server.
 */
public class YouTubeSearchService {
    public static final String ROOT_URL_PROPERTY = "youtube.api.root";
    private static final long MAX_RESULTS = 10;

    private static YouTube getYouTube() {
        return new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, "https://www.googleapis.com/"))
                .build();
    }

    /**
     * Searches videos for the word with the same suffix as YouTubeListActivity's search phrase;
     * returns null when the search fails.
     */
    public static SearchListResponse getSearchResults(Context context, String word, TYPE_SEARCH type_search, String pageToken) {
        try {
            String ref = type_search == TYPE_SEARCH.MEAN_IN_ENGLISH ? "meaning in english" : "pronunciation";
            YouTube.Search.List search = getYouTube().search().list(Arrays.asList("id", "snippet"));
            search.setKey(context.getString(R.string.youtube_api_key));
            search.setQ(word.trim() + " " + ref);
            search.setType(Collections.singletonList("video"));
            search.setMaxResults(MAX_RESULTS);
            if (pageToken != null) {
                search.setPageToken(pageToken);
            }
            return search.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Details of the given videos, in the order of videoItems (null where the API has no such
     * video).
     */
    public static List<Video> getListVideo(Context context, List<VideoItem> videoItems) throws IOException {
        List<String> ids = new ArrayList<>();
        for (VideoItem videoItem : videoItems) {
            ids.add(videoItem.id);
        }
        YouTube.Videos.List request = getYouTube().videos().list(Arrays.asList("snippet", "contentDetails", "status"));
        request.setKey(context.getString(R.string.youtube_api_key));
        request.setId(ids);
        // The API may answer in any order, so the videos are put back in the order of the ids.
        Map<String, Video> videosById = new HashMap<>();
        for (Video video : request.execute().getItems()) {
            videosById.put(video.getId(), video);
        }
        List<Video> videos = new ArrayList<>();
        for (String id : ids) {
            videos.add(videosById.get(id));
        }
        return videos;
    }
}
