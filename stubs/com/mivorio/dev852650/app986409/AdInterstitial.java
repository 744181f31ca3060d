/*
 * Stand-in for the ad network's interstitial: it never has an ad, so nothing loads or shows.
 */
package com.mivorio.dev852650.app986409;

import android.app.Activity;

public final class AdInterstitial {
    private AdInterstitial() {
    }

    public static boolean isLoaded() {
        return false;
    }

    public static void load() {
    }

    public static boolean show(Activity activity) {
        return false;
    }
}
