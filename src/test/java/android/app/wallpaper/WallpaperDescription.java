/*
 * Test-only shim: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which
 * the Android 15 runtime the tests use lacks, so WallpaperManager would not load without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
