/*
 * Plays one YouTube video by loading its watch page in a WebView with JavaScript turned on.
 * MyWebChromeClient handles full-screen video: it swaps the activity's content for a black
 * container holding the player's view, and swaps the original content back when full screen ends.
 * The fields for the full-screen view, its container, its callback and the saved content view are
 * shared between the client and onBackPressed. A non-null mCustomView always means full screen is
 * showing.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;

public class WebViewPlayerActivity extends BaseActivity {
    private WebView myWebView;
    private MyWebChromeClient mWebChromeClient = null;
    private String mVideoId;
    private VideoItem mVideoItem;

    private View mCustomView;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private RelativeLayout mContentView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_player);
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
       // The caller must pass a VideoItem under "video_item"; only its id is used, to build the
       // watch URL.
       mVideoItem = (VideoItem) getIntent().getSerializableExtra("video_item");
       mVideoId = mVideoItem.id;
        myWebView = findViewById(R.id.mWebView);

        mWebChromeClient = new MyWebChromeClient();
        myWebView.setWebChromeClient(mWebChromeClient);
        // Returning false lets the WebView load every link itself, so pages stay inside this
        // activity and the WebView's back history fills up.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl("https://www.youtube.com/watch?v=" + mVideoId);

    }

    @Override
    protected void onPause() {
        super.onPause();
        myWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myWebView.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then steps back through the WebView's history, and only
        // then closes the activity.
        if (mCustomView != null)
            mWebChromeClient.onHideCustomView();
        else if (myWebView.canGoBack())
            myWebView.goBack();
        else
            super.onBackPressed();
    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * One MATCH_PARENT params object, shared by the container and the player view so both fill
         * the screen.
         */
        FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The normal content is looked up here and kept in mContentView, because
            // onHideCustomView needs it to restore the screen; that method can only reach it after
            // this one has run.
            mContentView = findViewById(R.id.webview_player_content);
            mContentView.setVisibility(View.GONE);
            mCustomViewContainer = new FrameLayout(WebViewPlayerActivity.this);
            mCustomViewContainer.setLayoutParams(LayoutParameters);
            mCustomViewContainer.setBackgroundResource(android.R.color.black);
            view.setLayoutParams(LayoutParameters);
            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            // Replacing the content view, not just hiding it, gives the video the whole window on
            // a black background.
            setContentView(mCustomViewContainer);
        }

        @Override
        public void onHideCustomView() {
            // Nothing to undo unless onShowCustomView has stored a view, which also ensures
            // mContentView and the callback are set.
            if (mCustomView == null) {
                // Not showing
                return;
            }

            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            // The WebView is told the custom view is gone before the saved content is shown and
            // set as the activity's content again.
            mCustomViewCallback.onCustomViewHidden();
            mContentView.setVisibility(View.VISIBLE);
            setContentView(mContentView);
        }
    }
}
