package com.mivorio.dev852650.app986409;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Decodes one asset image in the background and shows it in a view whose tag still names it.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
   private final WeakReference<ImageView> viewRef;
   private final String path;
   private final ImageLoader imageLoader;

   public ImageLoadTask(ImageView view, String path) {
      this.viewRef = new WeakReference<>(view);
      this.path = path;
      this.imageLoader = ImageLoader.getInstance(view.getContext());
   }

   @Override
   protected BitmapDrawable doInBackground(Void... params) {
      try {
         return imageLoader.decode(path);
      } catch (IOException e) {
         return null;
      }
   }

   @Override
   protected void onPostExecute(BitmapDrawable drawable) {
      ImageView view = viewRef.get();
      // A recycled view has been given another path since; it keeps that one.
      if (drawable != null && view != null && path.equals(view.getTag())) {
         view.setImageDrawable(drawable);
      }
   }
}
