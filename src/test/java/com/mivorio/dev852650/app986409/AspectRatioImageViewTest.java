/*
 * Checks how AspectRatioImageView sizes itself around a 200 by 100 drawable: measure builds the
 * view from attributes, puts it inside a 400 by 400 FrameLayout with the pager id and measures it
 * under the given specs. The adjust flags choose which side follows the 2:1 ratio, and ratioViewId
 * with widthRatio names an ancestor whose share of width caps the derived side.
 */
package com.mivorio.dev852650.app986409;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {
   private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

   /** A view showing a 200x100 drawable, measured in a box, as "width x height". */
   private String measure(String adjust, int widthSpec, int heightSpec, String... more) {
      Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
      if (adjust != null) {
         builder.addAttribute(R.attr.adjust, adjust);
      }
      // Extra arguments come as name and value pairs; any name other than ratioViewId is taken as
      // widthRatio.
      for (int i = 0; i < more.length; i += 2) {
         builder.addAttribute(more[i].equals("ratioViewId") ? R.attr.ratioViewId : R.attr.widthRatio, more[i + 1]);
      }
      AttributeSet attrs = builder.build();
      AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
      ShapeDrawable drawable = new ShapeDrawable();
      drawable.setIntrinsicWidth(200);
      drawable.setIntrinsicHeight(100);
      view.setImageDrawable(drawable);
      FrameLayout ancestor = new FrameLayout(activity);
      // The id that the tests pass as ratioViewId in the form @id/pager.
      ancestor.setId(R.id.pager);
      ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
      ancestor.addView(view);
      // Shown in the activity's window, whose root's parent is not a view.
      activity.addContentView(ancestor, ancestor.getLayoutParams());
      view.measure(widthSpec, heightSpec);
      return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
   }

   private static int exactly(int size) {
      return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
   }

   private static int atMost(int size) {
      return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
   }

   @Test
   public void eachFlagDerivesTheOtherSideAndBothFitTheBox() {
      // 300 wide at 2:1 gives 150 high; 100 high gives 200 wide; with both flags a 300 square box
      // still yields 300x150; with no flag the exact specs are taken as they are.
      assertEquals("300x150", measure("width", exactly(300), atMost(1000)));
      assertEquals("200x100", measure("height", atMost(1000), exactly(100)));
      assertEquals("300x150", measure("width|height", exactly(300), exactly(300)));
      assertEquals("300x50", measure(null, exactly(300), exactly(50)));
   }

   @Test
   public void ancestorCapsTheDerivedSide() {
      // Half of the 400 wide ancestor caps the width that the height is derived from.
      assertEquals("300x100", measure("width", exactly(300), atMost(1000), "ratioViewId", "@id/pager", "widthRatio", "0.5"));
      // Ratios of 1 skip the cap.
      assertEquals("300x150", measure("width", exactly(300), atMost(1000), "ratioViewId", "@id/pager", "widthRatio", "1.0"));
      // An id that no ancestor carries caps nothing.
      assertEquals("300x150", measure("width", exactly(300), atMost(1000), "ratioViewId", "@id/share", "widthRatio", "0.5"));
   }
}
