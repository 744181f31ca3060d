/*
 * Stand-in for the ad network's settings: only the banner positions that the app names.
 */
package com.mivorio.dev852650.app986409;

public final class AdConfig {
    public enum Position {
        CONTENT
    }

    private AdConfig() {
    }
}
