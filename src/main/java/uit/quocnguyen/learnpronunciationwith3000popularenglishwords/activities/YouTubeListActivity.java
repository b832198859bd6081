/*
 * Lists YouTube videos for one word, either about its pronunciation, its IPA symbol or its meaning
 * in English, and opens the chosen one in a player. onCreate sets the title, builds the list, then
 * starts a background thread. That thread first checks the local video database and uses the
 * cached items when there are at least five; otherwise onGetVideoWithSearchContent asks the
 * YouTube search service, fills in details, shows the results and stores them. mVideoItems is the
 * single list shared by the adapter, the cache path and the network path, so items are appended to
 * it and the adapter is told on the UI thread. The Unity banner handling matches the other
 * screens.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResultSnippet;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters.TopicsMoresRecyclerViewAdapter;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TYPE_SEARCH;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.YouTubeSearchService;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database.VideoItemDataBase;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Search;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.TimeUtils;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.VideoUtils;

public class YouTubeListActivity extends BaseActivity implements IUnityBannerListener {
    private RecyclerView rvVideos;
    private TopicsMoresRecyclerViewAdapter mVideoDetailRecyclerViewAdapter;
    private RelativeLayout relProgressBar;
    private FrameLayout flProgressBar;
    private RelativeLayout relNoNetwork;

    /**
     * The same list object is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is how new videos appear.
     */
    private List<VideoItem> mVideoItems;
    /**
     * Holds the next-page token and content of the last search, and is created lazily either by a
     * successful search or when a video is opened.
     */
    private Search mSearch;

    private LinearLayoutManager mLinearLayoutManager;

    private String mContentSearch;
    private String word;
    private TextView tvTilte;
    private TYPE_SEARCH type_search;

    int visibleItemCount, totalItemCount, pastVisiblesItems;

    /**
     * Set back to true once a page of results has been appended.
     */
    private boolean isCanLoad = true;

    //Ads
    private String placementID = "EnglishPronunciationBanner";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_list);
        if (isCanShowAds()) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (UnityAds.isSupported() && UnityAds.isInitialized() && UnityAds.isReady()) {
                        try {
                            UnityBanners.destroy();
                            UnityBanners.setBannerListener(YouTubeListActivity.this);
                            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
                            UnityBanners.loadBanner(YouTubeListActivity.this, placementID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The caller passes the word as a String under "word_data" and the search type under
        // "type_search_data"; both are required by the code below.
        word = getIntent().getStringExtra("word_data");
        type_search = (TYPE_SEARCH) getIntent().getSerializableExtra("type_search_data");
        tvTilte = findViewById(R.id.tvTitle);
        // Plain searches show the word as it is, and IPA searches wrap it in slashes, such as
        // "/θ/".
        switch (type_search) {

            case MEAN_IN_ENGLISH:
                tvTilte.setText(word);
                break;
            case PRONUNCIATION:
                tvTilte.setText(word);
                break;
            case PRONUNCIATION_IPA:
                tvTilte.setText("/" + word + "/");
                break;
        }
        // The views and the shared list must exist before the thread starts, because what the
        // thread posts writes to mVideoItems and to the adapter.
        onInitViews();
        onAddListeners();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The search phrase is the trimmed word plus a suffix chosen by type: "apple" with
                // MEAN_IN_ENGLISH gives "apple meaning in english", and both pronunciation types
                // give "apple pronunciation".
                String ref = "pronunciation";
                switch (type_search) {
                    case PRONUNCIATION:
                        ref = "pronunciation";
                        break;
                    case MEAN_IN_ENGLISH:
                        ref = "meaning in english";
                        break;
                    case PRONUNCIATION_IPA:
                        ref = "pronunciation";
                        break;
                }
                mContentSearch = word.trim() + " " + ref;
                // Use cached videos when enough are stored for this search
                List<VideoItem> mVideoItemsTemp = VideoItemDataBase.getInstance(YouTubeListActivity.this).getVideoDao().getVideoItemByTopicName(mContentSearch.trim().toLowerCase());
                // With five or more cached items, no network request is made. The UI changes are
                // posted to the UI thread because this code runs on the background thread.
                if (mVideoItemsTemp != null && mVideoItemsTemp.size() >= 5) {
                    if (YouTubeListActivity.this != null) {
                        YouTubeListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVideoItems.addAll(mVideoItemsTemp);
                                mVideoDetailRecyclerViewAdapter.notifyDataSetChanged();
                                relProgressBar.setVisibility(View.GONE);
                                if (flProgressBar.getVisibility() == View.VISIBLE) {
                                    flProgressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    // With fewer than five cached items, including none, the network search runs
                    // on yet another thread.
                    onGetVideoWithSearchContent(word);
                }
            }
        }).start();


    }

    private void onInitViews() {
        rvVideos = findViewById(R.id.rvVideos);
        relProgressBar = findViewById(R.id.relProgressBar);
        flProgressBar = findViewById(R.id.flProgressBar);
        // The full-screen spinner starts visible; each loading path hides it, together with
        // relProgressBar, once items are shown.
        flProgressBar.setVisibility(View.VISIBLE);
        relNoNetwork = findViewById(R.id.relCanNotConnectTheNetwork);
        mVideoItems = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mVideoDetailRecyclerViewAdapter = new TopicsMoresRecyclerViewAdapter(this, R.layout.item_video_detail, mVideoItems) {
            @Override
            public void onOpenPlayer(VideoItem videoItem, List<VideoItem> mVideoItems) {
                // The player receives the adapter's current list through mSearch, creating mSearch
                // first if no search has run yet, as on the cache path.
                if (mSearch == null) mSearch = new Search();
                mSearch.setmVideoItems(mVideoItems);
                VideoUtils.onOpenPlayer(YouTubeListActivity.this, videoItem, mSearch, type_search);
            }
        };
        rvVideos.setLayoutManager(mLinearLayoutManager);
        rvVideos.setAdapter(mVideoDetailRecyclerViewAdapter);
        mVideoDetailRecyclerViewAdapter.notifyDataSetChanged();
        // Scrolling down to the end of the list asks for the next page while a token is held.
        rvVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (isCanLoad && mSearch != null && mSearch.getNextPageToken() != null
                            && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        isCanLoad = false;
                        relProgressBar.setVisibility(View.VISIBLE);
                        onGetVideoWithSearchContent(word);
                    }
                }
            }
        });
    }

    private void onGetVideoWithSearchContent(final String mWord) {
        Thread thread = new Thread() {
            public void run() {
                // The request passes the stored next-page token, which is null on the first search
                // because mSearch has not been created yet.
                SearchListResponse searchResponse =
                        YouTubeSearchService.getSearchResults(YouTubeListActivity.this, mWord, type_search, mSearch == null ? null : mSearch.getNextPageToken());
                // A failed search shows the "can not connect" view in place of the spinners; an
                // empty page hides the spinners and shows that view only when the list is empty.
                if (searchResponse == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            relNoNetwork.setVisibility(View.VISIBLE);
                            relProgressBar.setVisibility(View.GONE);
                            flProgressBar.setVisibility(View.GONE);
                        }
                    });
                    return;
                }
                List<com.google.api.services.youtube.model.SearchResult> searchResults = searchResponse.getItems();
                if (searchResults == null || searchResults.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoItems.isEmpty()) relNoNetwork.setVisibility(View.VISIBLE);
                            relProgressBar.setVisibility(View.GONE);
                            flProgressBar.setVisibility(View.GONE);
                        }
                    });
                    return;
                } else {
                    List<VideoItem> mVideoItemsTemp = new ArrayList<>();
                    for (int i = 0; i < searchResults.size(); i++) {
                        com.google.api.services.youtube.model.SearchResult singleVideo = searchResults.get(i);
                        SearchResultSnippet searchResultSnippet = singleVideo.getSnippet();
                        // A result is kept only if it has a snippet, thumbnails and a
                        // high-resolution thumbnail URL; the rest are dropped before the details
                        // request.
                        if (searchResultSnippet != null && searchResultSnippet.getThumbnails() != null) {
                            String thumbnailUrl = null;
                            if (searchResultSnippet.getThumbnails().getHigh() != null) {
                                thumbnailUrl = searchResultSnippet.getThumbnails().getHigh().getUrl();
                            }
                            if (thumbnailUrl != null) {
                                String id = singleVideo.getId().getVideoId();
                                String title = searchResultSnippet.getTitle();
                                String description = searchResultSnippet.getDescription();
                                // Duration is unknown from search results; it is filled in from
                                // the video details below.
                                String duration = null;
                                // Each item is tagged with the full search phrase, which is what
                                // the cache lookup in onCreate later queries by.
                                mVideoItemsTemp.add(new VideoItem(id, thumbnailUrl, title, duration, description, false, mContentSearch));
                            }
                        }
                    }

                    if (mSearch == null) mSearch = new Search();
                    mSearch.setContentSearch(mWord);
                    // The token from this response is kept so the next call to this method asks
                    // for the following page.
                    mSearch.setNextPageToken(searchResponse.getNextPageToken());

                    try {
                        List<com.google.api.services.youtube.model.Video> videosResponse = YouTubeSearchService.getListVideo(YouTubeListActivity.this, mVideoItemsTemp);
                        // Details are matched to items by position, so the loop relies on the
                        // details coming back in the same order as mVideoItemsTemp. Each item gets
                        // its duration, converted from the API's ISO 8601 text, along with its
                        // full description and whether it can be embedded.
                        for (int i = 0; i < videosResponse.size(); i++) {
                            mVideoItemsTemp.get(i).duration = TimeUtils.convertDurationYouTubeToJava(videosResponse.get(i).getContentDetails().getDuration());
                            mVideoItemsTemp.get(i).description = videosResponse.get(i).getSnippet().getDescription();
                            mVideoItemsTemp.get(i).isVideoEmbeddable = videosResponse.get(i).getStatus().getEmbeddable();
                        }
                        if (YouTubeListActivity.this != null) {
                            YouTubeListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mVideoItems.addAll(mVideoItemsTemp);
                                    mVideoDetailRecyclerViewAdapter.notifyDataSetChanged();
                                    relProgressBar.setVisibility(View.GONE);
                                    if (flProgressBar.getVisibility() == View.VISIBLE) {
                                        flProgressBar.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        isCanLoad = true;
                        if (YouTubeListActivity.this != null) {
                            for (int i = 0; i < mVideoItemsTemp.size(); i++) {
                                try {
                                    // Items are inserted one by one, so a failed insert is logged
                                    // to Crashlytics without stopping the rest.
                                    VideoItemDataBase.getInstance(YouTubeListActivity.this).getVideoDao().insert(mVideoItemsTemp.get(i));

                                } catch (Exception ex) {
                                    Crashlytics.logException(ex);
                                }

                            }
                        }


                    } catch (Exception ex) {
                        // If the details request or the loop throws, the items are still shown
                        // with only their search-result fields, and they are not stored in the
                        // cache.
                        if (YouTubeListActivity.this != null) {
                            YouTubeListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mVideoItems.addAll(mVideoItemsTemp);
                                    relProgressBar.setVisibility(View.GONE);
                                    if (flProgressBar.getVisibility() == View.VISIBLE) {
                                        flProgressBar.setVisibility(View.GONE);
                                    }
                                    mVideoDetailRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        ex.printStackTrace();
                    }
                }
            }

        };
        thread.start();
    }



    //////////////////////////////////// Unity Ads ///////////////////////////////////////////
    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        try {
            ViewGroup viewGroup = findViewById(R.id.unityads_layout_root);
            // Adding is skipped when the banner view already has a parent, since adding a view
            // twice throws; other failures are swallowed.
            if (view.getParent() == null) {
                viewGroup.addView(view);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {

    }

    @Override
    public void onUnityBannerShow(String placementId) {

    }

    @Override
    public void onUnityBannerClick(String placementId) {
        // Each banner click calls the shared SharedPreference counter, as the other banner screens
        // do.
        SharedPreference.onSaveNumberClickAds(getApplicationContext());
    }

    @Override
    public void onUnityBannerHide(String placementId) {

    }

    @Override
    public void onUnityBannerError(String message) {
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the base teardown, so the static banner state does not
        // outlive this screen.
        UnityBanners.destroy();
        super.onDestroy();
    }
}
