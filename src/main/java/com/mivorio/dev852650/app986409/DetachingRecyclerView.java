/*
 * RecyclerView that drops its adapter whenever it leaves the window.
 */
package com.mivorio.dev852650.app986409;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
   public DetachingRecyclerView(Context context) {
      super(context);
   }

   public DetachingRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Passing true removes and recycles the current item views, so the view keeps neither the
      // adapter nor its item views.
      this.swapAdapter(null, true);
   }
}
