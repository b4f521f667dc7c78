/*
 * Stand-in for the ad SDK's banner size, which can't be had here: ads are not rebuilt.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize();
    }

    private BannerAdSize() {
    }
}
