package com.mivorio.dev852650.app986409;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The display facts that ColumnGridLayoutManager fits its columns to.
 */
public final class DisplayUtils {
   private DisplayUtils() {
   }

   public static boolean isColumnAutoFitEnabled(Context context) {
      return context.getResources().getBoolean(R.bool.column_auto_fit);
   }

   /**
    * The display's shorter side in pixels, the same in either orientation.
    */
   public static int getReferenceWidth(Context context) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      return Math.min(metrics.widthPixels, metrics.heightPixels);
   }
}
