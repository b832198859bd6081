/*
 * Static helpers that open the video screens and expire cached topic videos. onOpenPlayer chooses
 * the native player or a web-view player from the video's embeddable flag, then passes the item,
 * an optional search and the search type as intent extras. onOpenYouTubeListDetail opens the list
 * screen for a word. The receiving activities must read the same extra keys written here.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.PlayerActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.WebViewPlayerActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.YouTubeListActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TYPE_SEARCH;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database.VideoItemDataBase;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Search;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;

public class VideoUtils {
    public static void onOpenPlayer(Context context, VideoItem videoItem,
                                    Search search,
                                    TYPE_SEARCH type_search_data) {
        Intent intent;
        // Videos that cannot be embedded are sent to the web-view screen, so both screens must
        // accept the same extras.
        if (videoItem.isVideoEmbeddable)
            intent = new Intent(context, PlayerActivity.class);
        else
            intent = new Intent(context, WebViewPlayerActivity.class);

        intent.putExtra("video_item", videoItem);
        // The "SEARCH" extra is left out when search is null, so the receiver must cope with its
        // absence; the other extras are always set.
        if (search != null) {
            intent.putExtra("SEARCH", search);
        }
        intent.putExtra("type_search_data", type_search_data);
        context.startActivity(intent);
    }

    public static void onOpenYouTubeListDetail(Context context, String word_data,
                                               TYPE_SEARCH type_search_data) {
        Intent intent = new Intent(context, YouTubeListActivity.class);
        intent.putExtra("word_data", word_data);
        intent.putExtra("type_search_data", type_search_data);
        context.startActivity(intent);
    }

    // Clears the cached topic videos once ten days have passed since the stored start time,
    // then restarts the period; on first run only the start time is stored.
    public static void onCheckTimeToDataVideosForTopics(Context context) {
        long startTimeToDeleteDatabase = SharedPreference.getStartTimeToDeleteDatabase(context);
        // A stored value of zero means no period has started; it skips the time check and falls to
        // the else branch, so the first run never deletes.
        if (startTimeToDeleteDatabase != 0 && TimeUtils.isEnoughTenDay(System.currentTimeMillis() - startTimeToDeleteDatabase)) {
            try {
                VideoItemDataBase.getInstance(context).getVideoDao().deleteAll();
            } catch (Exception e) {
                // A failed delete is only logged, and the timestamp is still reset below, so the
                // next attempt waits a full new period.
                Crashlytics.logException(e);
            }
            SharedPreference.onSaveStartTimeToDeleteDatabase(context, System.currentTimeMillis());
        } else if (startTimeToDeleteDatabase == 0) {
            SharedPreference.onSaveStartTimeToDeleteDatabase(context, System.currentTimeMillis());
        }
    }

}
