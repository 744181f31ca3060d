package com.mivorio.dev852650.app986409;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one cache of decoded asset images, keyed by asset path.
 */
public final class ImageLoader {
   private static ImageLoader instance;

   private final Context context;
   private final LruCache<String, BitmapDrawable> cache;

   private ImageLoader(Context context) {
      this.context = context;
      // An eighth of the heap, counted in kilobytes.
      int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
      this.cache = new LruCache<String, BitmapDrawable>(cacheSize) {
         @Override
         protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount() / 1024;
         }
      };
   }

   public static synchronized ImageLoader getInstance(Context context) {
      if (instance == null) {
         instance = new ImageLoader(context.getApplicationContext());
      }
      return instance;
   }

   /**
    * Returns the cached image, or starts the task that decodes it and returns null.
    */
   public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
      BitmapDrawable drawable = cache.get(path);
      if (drawable == null) {
         task.executeOnExecutor(ImageLoadTask.THREAD_POOL_EXECUTOR);
      }
      return drawable;
   }

   /**
    * Decodes the asset, halving its size until it fits TextureUtil's limits where they are known,
    * and caches the result.
    */
   BitmapDrawable decode(String path) throws IOException {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      try (InputStream in = context.getAssets().open(path)) {
         BitmapFactory.decodeStream(in, null, options);
      }
      options.inSampleSize = 1;
      while (exceeds(options.outWidth, options.inSampleSize, TextureUtil.maxBitmapWidth)
            || exceeds(options.outHeight, options.inSampleSize, TextureUtil.maxBitmapHeight)) {
         options.inSampleSize *= 2;
      }
      options.inJustDecodeBounds = false;
      Bitmap bitmap;
      try (InputStream in = context.getAssets().open(path)) {
         bitmap = BitmapFactory.decodeStream(in, null, options);
      }
      if (bitmap == null) {
         return null;
      }
      BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
      cache.put(path, drawable);
      return drawable;
   }

   private static boolean exceeds(int size, int sampleSize, int limit) {
      return limit > 0 && (size + sampleSize - 1) / sampleSize > limit;
   }
}
