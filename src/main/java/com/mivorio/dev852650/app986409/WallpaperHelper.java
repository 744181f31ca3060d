package com.mivorio.dev852650.app986409;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's ways of setting a wallpaper: its picker and the set-as chooser.
 */
public final class WallpaperHelper {
   private WallpaperHelper() {
   }

   public static boolean hasWallpaperPicker() {
      return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
   }

   public static void openWallpaperPicker(Activity activity) {
      activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
   }

   /**
    * True when some app takes an image through ACTION_ATTACH_DATA.
    */
   public static boolean isChooserSupported() {
      return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
   }

   private static boolean resolves(Intent intent) {
      return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
   }
}
