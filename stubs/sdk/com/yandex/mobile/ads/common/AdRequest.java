/*
 * Stand-in for the ad SDK's ad request, which can't be had here: ads are not rebuilt.
 */
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
