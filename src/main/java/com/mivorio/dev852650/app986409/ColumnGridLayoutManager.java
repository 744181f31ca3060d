/*
 * Grid layout manager that can widen the requested span count so each column's width stays close
 * to a reference width from DisplayUtils. The count last passed to setSpanCount is the base.
 * Attaching to a RecyclerView recomputes from that base, and if the view has no width yet, a
 * one-shot layout listener repeats the computation after layout. Fitted counts go to the
 * superclass directly, so the base never drifts.
 */
package com.mivorio.dev852650.app986409;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
   protected int lastSpanCount;
   /**
    * Held weakly so the manager does not keep a detached RecyclerView alive; it is cleared on
    * detach, after which computeColumnCount returns its input.
    */
   protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

   public ColumnGridLayoutManager(Context context, int spanCount) {
      super(context, spanCount);
   }

   protected final int computeColumnCount(int columnCount) {
      RecyclerView recyclerView = this.recyclerViewRef.get();
      if (recyclerView == null) {
         return columnCount;
      }
      // Zero width means the view has not been laid out; each such call registers another listener
      // and keeps the base count for now.
      if (recyclerView.getWidth() == 0) {
         recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
         return columnCount;
      }
      Context context = recyclerView.getContext();
      int selectedColumnCount = columnCount;
      if (DisplayUtils.isColumnAutoFitEnabled(context)) {
         int viewportWidth = recyclerView.getWidth();
         // The reference column width is the reference width split into the base count, and the
         // result is never below the base. E.g. reference 1080, base 2 and viewport 1600 give
         // diffs 260, 7 and 140, so the loop stops at the rise and picks 3.
         int columnWidth = DisplayUtils.getReferenceWidth(context) / columnCount;
         int lastDiff = Integer.MAX_VALUE;
         int minDiff = Integer.MAX_VALUE;
         // Try up to nine extra columns, keeping the count whose width is closest to the reference column width
         for(int i=0; i<9; i++){
            int diff = Math.abs(viewportWidth / (columnCount + i) - columnWidth);
            if(diff < minDiff){
               minDiff = diff;
               selectedColumnCount = columnCount + i;
            }
            else if(diff > lastDiff){
               break;
            }
            lastDiff = diff;
         }
      }
      return selectedColumnCount;
   }

   public void onAttachedToWindow(RecyclerView recyclerView) {
      super.onAttachedToWindow(recyclerView);
      this.recyclerViewRef = new WeakReference<>(recyclerView);
      // Recomputes from the last requested count; the fitted one goes straight to the superclass so
      // that it never becomes the base.
      super.setSpanCount(this.computeColumnCount(this.lastSpanCount));
   }

   public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
      super.onDetachedFromWindow(recyclerView, recycler);
      this.recyclerViewRef = new WeakReference<>(null);
   }

   public void setSpanCount(int spanCount) {
      super.setSpanCount(spanCount);
      // A requested count becomes the base for the next computation.
      this.lastSpanCount = spanCount;
   }

   protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
      private RecyclerView recyclerView;

      public SpanCountListener(final RecyclerView recyclerView) {
         this.recyclerView = recyclerView;
      }

      /**
       * Removes itself before recomputing so it runs once per registration; the pre-Jelly Bean
       * branch uses the older method name.
       */
      public final void onGlobalLayout() {
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         } else {
            this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         }

         ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeColumnCount(ColumnGridLayoutManager.this.lastSpanCount));
      }
   }
}
