/*
 * Opens the photo viewer Gallery204745_Content at a chosen position, with AsyncTask work run
 * inline, and reaches each page's view through the pager adapter's fragment references. The tests
 * cover the starting page, its title and caption, and the photo's fitted size. They also cover the
 * captions menu item, which changes caption visibility on the current page, on other live pages,
 * on a page swiped to later and after recreation. The last test checks that a hardware canvas's
 * bitmap limits, recorded in TextureUtil's static fields, cap the size of a decoded photo. Those
 * fields are set back to 0 in a finally block so they do not carry into other tests.
 */
package com.mivorio.dev852650.app986409;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
   @Before
   public void runImageTasksAtOnce() {
      // Tasks run on the calling thread, so image loads are done by the time the main looper is
      // idled.
      ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
   }

   private static ActivityController<Gallery204745_Content> openViewer(int position) {
      // The index_position extra picks the page the viewer opens on.
      Intent intent = new Intent().putExtra("index_position", position);
      ActivityController<Gallery204745_Content> controller = Robolectric.buildActivity(Gallery204745_Content.class, intent).setup();
      // Idling lets work that the pager and its pages posted during setup complete before the test
      // reads them.
      shadowOf(Looper.getMainLooper()).idle();
      return controller;
   }

   private static View page(Gallery204745_Content viewer, int position) {
      // Looks up the page's fragment through the adapter's reference for that position and returns
      // its view.
      Fragment fragment = viewer.pagerAdapter.fragmentRefs.get(position).get();
      return fragment.getView();
   }

   private static int captionVisibility(Gallery204745_Content viewer, int position) {
      return page(viewer, position).findViewById(R.id.caption).getVisibility();
   }

   @Test
   public void viewerOpensAtTappedPhotoWithTitleCaptionAndFittedPhoto() {
      Gallery204745_Content viewer = openViewer(1).get();
      assertEquals(1, viewer.pager.getCurrentItem());
      View page = page(viewer, 1);
      assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
      assertEquals("A green placeholder photo, 480 by 640.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
      assertEquals(View.VISIBLE, captionVisibility(viewer, 1));

      AspectRatioImageView photo = page.findViewById(R.id.photo);
      BitmapDrawable drawable = (BitmapDrawable) photo.getDrawable();
      // The 480-pixel width shows the photo was decoded at full size.
      assertEquals(480, drawable.getBitmap().getWidth());
      // The 3:4 photo fills the page's height and keeps its shape.
      assertEquals(page.getHeight(), photo.getMeasuredHeight());
      // Width is the height times 3/4, rounded; for example, a page 800 pixels high gives a photo
      // 600 wide.
      assertEquals(Math.round(page.getHeight() * 0.75f), photo.getMeasuredWidth());
   }

   @Test
   public void captionsMenuHidesAndShowsCaptionsAndSwipingAndRecreationKeepThem() {
      ActivityController<Gallery204745_Content> controller = openViewer(0);
      Gallery204745_Content viewer = controller.get();
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
      // The current page fades out; the other live page switches at once.
      assertEquals(View.INVISIBLE, captionVisibility(viewer, 1));
      assertEquals(View.VISIBLE, captionVisibility(viewer, 0));
      // One second lets the fade on page 0 finish, after which its caption is hidden too.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertEquals(View.INVISIBLE, captionVisibility(viewer, 0));

      // Page 2 is set up after the toggle, and it must start with its caption hidden.
      viewer.pager.setCurrentItem(2, false);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(View.INVISIBLE, captionVisibility(viewer, 2));

      // recreate destroys and rebuilds the activity; the current page and the captions setting
      // must both survive it.
      viewer = controller.recreate().get();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(2, viewer.pager.getCurrentItem());
      assertEquals(View.INVISIBLE, captionVisibility(viewer, 2));

      // Toggling again must show the captions on the current page and on the neighbouring live
      // page.
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertEquals(View.VISIBLE, captionVisibility(viewer, 2));
      assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
   }

   @Test
   public void canvasLimitsCapDecodedPhotos() throws Exception {
      Gallery204745_Content viewer = openViewer(0).get();
      MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) viewer.pager.getParent();
      // The canvas reports hardware acceleration with a 500 by 400 bitmap limit, which the layout
      // copies into TextureUtil.
      layout.onDraw(new Canvas() {
         @Override
         public boolean isHardwareAccelerated() {
            return true;
         }

         @Override
         public int getMaximumBitmapWidth() {
            return 500;
         }

         @Override
         public int getMaximumBitmapHeight() {
            return 400;
         }
      });
      assertEquals(500, TextureUtil.maxBitmapWidth);
      assertEquals(400, TextureUtil.maxBitmapHeight);
      // Once the limits are recorded, the layout is marked as not drawing.
      assertTrue(layout.willNotDraw());

      try {
         // The 800x600 photo is halved to fit.
         BitmapDrawable photo = ImageLoader.getInstance(viewer).decode("Gallery204745/gallery_0/photo3.jpg");
         // 800 is more than 500 and 600 is more than 400; halving both sides gives 400 by 300,
         // which fits within both limits.
         assertEquals(400, photo.getBitmap().getWidth());
         assertEquals(300, photo.getBitmap().getHeight());
      } finally {
         // Static limits outlive this test, so they are put back even if an assertion above fails.
         TextureUtil.maxBitmapWidth = 0;
         TextureUtil.maxBitmapHeight = 0;
      }
   }
}
