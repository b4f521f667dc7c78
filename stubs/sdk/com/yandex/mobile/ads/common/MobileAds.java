/*
 * Stand-in for the ad SDK's entry point, which can't be had here: ads are not rebuilt. There is
 * nothing to set up, so initialization completes at once.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {
    public interface InitializationListener {
        void onInitializationCompleted();
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    private MobileAds() {
    }
}
