/*
 * Drives the photo index activity Gallery204745 with its AsyncTask work held in a list, so each
 * test decides when image loads run and in what order. The first test checks the title, up
 * navigation, grid cell width and spacing, cached thumbnails, and that a tap opens the viewer with
 * its position and CLEAR_TOP. It also checks that the adapter is released on destroy. The second
 * test checks that a recycled cell ends with the photo it was last bound to, whichever load
 * finishes first. Before each test, holdImageTasks resets the ImageLoader singleton and swaps the
 * executor; runImageTasks then drains the queue and the main looper.
 */
package com.mivorio.dev852650.app986409;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
   /**
    * Queued AsyncTask bodies: filled by the overridden executor, then emptied in order by
    * runImageTasks or picked out by index.
    */
   private final List<Runnable> backgroundWork = new ArrayList<>();

   @Before
   public void holdImageTasks() {
      // Clears ImageLoader's static instance, so a loader and anything it cached do not carry over
      // from an earlier test.
      ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
      // From here on, every AsyncTask is queued in backgroundWork instead of being run.
      ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
   }

   private void runImageTasks() {
      // Runs the queued tasks first in, first out, including any that a task adds while running.
      // It then idles the main looper so that their results reach the views.
      while (!backgroundWork.isEmpty()) {
         backgroundWork.remove(0).run();
      }
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void indexShowsThumbnailsAndTapOpensViewer() {
      // setup drives the activity through create, start and resume, so the recycler is laid out
      // before any assertion.
      ActivityController<Gallery204745> controller = Robolectric.buildActivity(Gallery204745.class).setup();
      Gallery204745 index = controller.get();
      assertEquals("Photo Gallery", index.getTitle().toString());
      ActionBar actionBar = index.getSupportActionBar();
      assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

      RecyclerView recycler = index.findViewById(R.id.recycler);
      assertTrue(recycler instanceof DetachingRecyclerView);
      // Until here, thumbnail loads are only queued; running them lets the three cells show their
      // images.
      runImageTasks();
      assertEquals(3, recycler.getChildCount());
      ImageLoader loader = ImageLoader.getInstance(index);
      String[] thumbs = {"thumb1.jpg", "thumb2.png", "thumb3.jpg"};
      // 320 pixels wide: a third is 106, which leaves part of a fourth column, so four columns of 80;
      // each cell is spaced by half of 4dp on every side.
      Rect offsets = new Rect();
      for (int i = 0; i < 3; i++) {
         ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
         String path = "Gallery204745/gallery_0/" + thumbs[i];
         // With the loads finished, this returns the loader's cached drawable, and the cell must
         // show that very object.
         BitmapDrawable cached = loader.loadDrawable(path, null);
         assertNotNull(cached);
         assertSame(cached, thumbnail.getDrawable());
         assertEquals(80, thumbnail.getLayoutParams().width);
         // Fills offsets from the recycler's item decorations for this child.
         recycler.getLayoutManager().calculateItemDecorationsForChild(recycler.getChildAt(i), offsets);
         assertEquals(new Rect(2, 2, 2, 2), offsets);
      }

      // Tapping the second cell must start the viewer at adapter position 1.
      recycler.getChildAt(1).performClick();
      Intent viewer = shadowOf(index).getNextStartedActivity();
      assertEquals(Gallery204745_Content.class.getName(), viewer.getComponent().getClassName());
      assertEquals(1, viewer.getIntExtra("index_position", -1));
      assertTrue((viewer.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

      // The home item acts as up navigation and finishes the index.
      assertTrue(shadowOf(index).clickMenuItem(android.R.id.home));
      assertTrue(index.isFinishing());
      // The recycler lets go of its adapter when the window goes.
      controller.pause().stop().destroy();
      assertNull(recycler.getAdapter());
   }

   @Test
   public void recycledCellKeepsItsNewPhoto() {
      Gallery204745 index = Robolectric.buildActivity(Gallery204745.class).setup().get();
      RecyclerView recycler = index.findViewById(R.id.recycler);
      Gallery204745.PhotoAdapter adapter = (Gallery204745.PhotoAdapter) recycler.getAdapter();
      Gallery204745.PhotoAdapter.PhotoViewHolder holder = adapter.onCreateViewHolder(recycler, 0);
      // Drops the loads queued by the activity's own layout, so the list indexes match the two
      // binds below: entry 0 is photo 0's load and entry 1 is photo 2's.
      backgroundWork.clear();
      // The cell is bound to photo 0, then recycled for photo 2 before either load finishes; the
      // later load finishes first.
      adapter.onBindViewHolder(holder, 0);
      adapter.onBindViewHolder(holder, 2);
      // Runs photo 2's load ahead of photo 0's; runImageTasks then finishes photo 0's load, which
      // must not replace the newer photo in the cell.
      backgroundWork.remove(1).run();
      runImageTasks();
      BitmapDrawable third = ImageLoader.getInstance(index).loadDrawable("Gallery204745/gallery_0/thumb3.jpg", null);
      assertSame(third, holder.thumbnail.getDrawable());

      // A cached photo is set at once and the cell waits for nothing.
      adapter.onBindViewHolder(holder, 2);
      assertTrue(backgroundWork.isEmpty());
      // A cached photo is set without queuing a task, and the thumbnail carries no tag.
      assertNull(holder.thumbnail.getTag());
   }
}
