// Stand-in for Crashlytics, written from the app's callers (not the vendor's code): exceptions go
// to the Android log instead of a crash service.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
