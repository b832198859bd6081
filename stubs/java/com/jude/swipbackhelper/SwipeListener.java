// Stand-in for SwipeBackHelper's listener, written from the app's callers (not the vendor's code).
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onScrollToClose();

    void onEdgeTouch();
}
