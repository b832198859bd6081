// Stand-in for the Unity Ads SDK, written from the app's callers (not Unity's code). There is no
// ad network: once initialized every placement is ready, and showing an ad just reports it as
// started and completed.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /** The placement reported as ready to every listener. */
    private static final String READY_PLACEMENT = "video";
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        if (initialized) {
            return;
        }
        initialized = true;
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            tellReady(listener);
        }
    }

    /** A listener added after initialization hears ready at once, so each new activity does. */
    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
        if (initialized) {
            tellReady(listener);
        }
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }

    private static void tellReady(final IUnityAdsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onUnityAdsReady(READY_PLACEMENT);
                }
            }
        });
    }
}
