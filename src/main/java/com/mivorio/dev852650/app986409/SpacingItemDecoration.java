/*
 * Gives every item half the gap on each side, so two neighbours add up to the full gap, while the
 * grid's outer edges get only half.
 */
package com.mivorio.dev852650.app986409;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts an even gap, given in dp, between the items of a grid.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
   private final int halfSpace;

   public SpacingItemDecoration(Context context, float spacingDp) {
      float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
      // E.g. 8 dp at density 2 is 16 px, so each side gets 8; 5 dp at density 1.5 is 7.5 px, whose
      // half 3.75 rounds to 4.
      this.halfSpace = Math.round(space / 2);
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
   }
}
