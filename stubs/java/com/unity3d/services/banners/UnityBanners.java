// Stand-in for Unity's banner API, written from the app's callers (not Unity's code). The banner is
// a plain dark "Ad" bar; the caller adds it to its layout from onUnityBannerLoaded.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.services.banners.view.BannerPosition;

public final class UnityBanners {

    private static IUnityBannerListener bannerListener;
    private static BannerPosition bannerPosition;
    private static View banner;

    private UnityBanners() {
    }

    /** Takes the banner off the screen and forgets it and its listener. */
    public static void destroy() {
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
        bannerListener = null;
    }

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    public static void setBannerPosition(BannerPosition position) {
        bannerPosition = position;
    }

    public static void loadBanner(Activity activity, final String placementId) {
        final IUnityBannerListener listener = bannerListener;
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnityBannerClick(placementId);
                }
            }
        });
        banner = view;
        if (listener != null) {
            listener.onUnityBannerLoaded(placementId, view);
        }
    }
}
