/*
 * Stand-in for the ad network's banner loader: the network is not part of this build, so there
 * never is a banner and the ad layouts stay empty.
 */
package com.mivorio.dev852650.app986409;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void load(Activity activity, LinearLayout layout) {
    }

    public static void load(Activity activity, LinearLayout layout, AdConfig.Position position) {
    }

    public static void showBanner(Activity activity, LinearLayout layout) {
    }

    public static void refresh() {
    }
}
