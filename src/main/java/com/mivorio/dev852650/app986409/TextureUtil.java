package com.mivorio.dev852650.app986409;

/**
 * The largest bitmap the hardware canvas can draw, as MaxTextureSizeLinearLayout recorded it; 0
 * until it is known.
 */
public final class TextureUtil {
   public static int maxBitmapWidth;
   public static int maxBitmapHeight;

   private TextureUtil() {
   }
}
