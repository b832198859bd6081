/*
 * Plays an embeddable YouTube video through its embed page in a WebView, with the videos of the
 * search listed below. Tapping a row switches the video in place and highlights that row; a row
 * whose video cannot be embedded opens its watch page instead, as the list does.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters.TopicsMoresRecyclerViewAdapter;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TYPE_SEARCH;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.listeners.OnSwitchVideoListener;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Search;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.VideoUtils;

public class PlayerActivity extends BaseActivity {
    private TextView tvTitle;
    private WebView mWebView;
    private RecyclerView rvVideos;
    private TopicsMoresRecyclerViewAdapter mVideoAdapter;
    private List<VideoItem> mVideoItems;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The free orientation applies only when SDK_INT is exactly API 26; every other level, 27
        // included, locks the screen to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // "video_item" is required; "SEARCH" is absent when the caller had no search.
        VideoItem videoItem = (VideoItem) getIntent().getSerializableExtra("video_item");
        final Search search = (Search) getIntent().getSerializableExtra("SEARCH");
        final TYPE_SEARCH type_search = (TYPE_SEARCH) getIntent().getSerializableExtra("type_search_data");
        tvTitle = findViewById(R.id.tvTitle);
        mWebView = findViewById(R.id.mWebView);
        // Setting a WebViewClient keeps page loads inside this WebView instead of handing them to
        // a browser, and JavaScript is turned on for the embed page to run.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

        mVideoItems = new ArrayList<>();
        // The search's videos are copied into a list this screen owns, and the adapter is built on
        // it. With no search, or a search without videos, the list stays empty and no row is
        // highlighted below.
        if (search != null && search.getmVideoItems() != null) {
            mVideoItems.addAll(search.getmVideoItems());
        }
        mVideoAdapter = new TopicsMoresRecyclerViewAdapter(this, R.layout.item_video_detail, mVideoItems) {
            @Override
            public void onOpenPlayer(VideoItem videoItem, List<VideoItem> mVideoItems) {
                // Not reached: the switch listener below handles every tap.
            }
        };
        mVideoAdapter.setOnSwitchVideoListener(new OnSwitchVideoListener() {
            @Override
            public void onSwitchToAVideo(VideoItem video, int position) {
                // Both branches pass on the same search and type_search, so a video opened from
                // here sees the same list as this screen.
                if (video.isVideoEmbeddable) {
                    onPlayVideo(video);
                } else {
                    VideoUtils.onOpenPlayer(PlayerActivity.this, video, search, type_search);
                }
            }
        });
        rvVideos = findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new LinearLayoutManager(this));
        rvVideos.setAdapter(mVideoAdapter);
        // The playing video's row is found by id, not by position. Only the first match is
        // highlighted, and nothing is highlighted when the video is not in the list. The loop
        // reads videoItem.id, so videoItem must not be null.
        for (int i = 0; i < mVideoItems.size(); i++) {
            if (mVideoItems.get(i).id.equals(videoItem.id)) {
                mVideoAdapter.onHighLightPlayingVideo(i);
                break;
            }
        }
        // The video that was passed in is loaded last, after the list and highlight are ready. The
        // same onPlayVideo call replaces it in place when a row is tapped.
        onPlayVideo(videoItem);
        onAddListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity's pause on to the WebView, so the page stops its work while the
        // screen is hidden.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, this lets the WebView continue once the screen is visible again.
        mWebView.onResume();
    }

    /**
     * The WebView reloads with the embed page for the video's id, and the title switches to match.
     * No new activity is started, so the list and its highlight stay as they are.
     */
    private void onPlayVideo(VideoItem videoItem) {
        tvTitle.setText(videoItem.mTitle);
        mWebView.loadUrl("https://www.youtube.com/embed/" + videoItem.id);
    }
}
