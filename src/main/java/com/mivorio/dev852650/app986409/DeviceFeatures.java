/*
 * Answers whether the wallpaper may be set, using the WallpaperManager of the running application,
 * so MivorioApplication.onCreate must have run first; below API 23 and 24 respectively the checks
 * report no limit.
 */
package com.mivorio.dev852650.app986409;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * What the device lets the app do with the wallpaper.
 */
public final class DeviceFeatures {
   private DeviceFeatures() {
   }

   public static boolean isWallpaperUnsupported() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !wallpaperManager().isWallpaperSupported();
   }

   public static boolean isWallpaperRestricted() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager().isSetWallpaperAllowed();
   }

   private static WallpaperManager wallpaperManager() {
      return WallpaperManager.getInstance(MivorioApplication.getInstance());
   }
}
