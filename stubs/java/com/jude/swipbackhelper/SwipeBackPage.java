// Stand-in for SwipeBackHelper's page, written from the app's callers (not the vendor's code). It
// wraps the window's content in a frame that takes drags starting at the left edge: the content
// follows the finger, and letting go past a third of the width reports onScrollToClose.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {

    private static final int EDGE_DP = 24;

    private final Activity activity;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private View content;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        decor.removeView(content);
        EdgeFrame frame = new EdgeFrame();
        frame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(frame, 0, params);
    }

    private void moveContent(float px, int width) {
        content.setTranslationX(px);
        for (SwipeListener listener : listeners) {
            listener.onScroll(px / Math.max(1, width), (int) px);
        }
    }

    private void release(boolean close) {
        if (close) {
            for (SwipeListener listener : listeners) {
                listener.onScrollToClose();
            }
        }
        // A closing page stays where it was let go; otherwise it slides back.
        if (!activity.isFinishing()) {
            moveContent(0, 1);
        }
    }

    /** Holds the content; only touches that start in the left edge strip are taken. */
    private class EdgeFrame extends FrameLayout {
        private final int edge = (int) (EDGE_DP * getResources().getDisplayMetrics().density);
        private final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        private boolean fromEdge;
        private float downX;

        EdgeFrame() {
            super(activity);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                fromEdge = downX < edge;
                if (fromEdge) {
                    for (SwipeListener listener : listeners) {
                        listener.onEdgeTouch();
                    }
                }
            }
            // A child keeps the touch (a tap on a button at the edge) until it clearly drags right.
            return fromEdge && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && ev.getX() - downX > touchSlop;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!fromEdge) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveContent(Math.max(0, ev.getX() - downX), getWidth());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    fromEdge = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > getWidth() / 3f);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
