// Stand-in for Unity's banner position, written from the app's callers (not Unity's code).
package com.unity3d.services.banners.view;

public enum BannerPosition {
    BOTTOM_CENTER
}
