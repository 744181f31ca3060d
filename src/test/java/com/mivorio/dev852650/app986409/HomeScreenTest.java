/*
 * Drives HomeActivity under Robolectric: the listed screens and a tap that launches one, the share
 * and up items of the options menu, and the column count that ColumnGridLayoutManager settles on
 * with and without auto-fit.
 */
package com.mivorio.dev852650.app986409;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
   @Test
   public void homeListsGalleryAndTapOpensIt() {
      HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
      assertEquals("Mivorio Photos", home.getTitle().toString());
      // HomeActivity is the main activity, so setUpActivity leaves the up arrow off.
      assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
      RecyclerView recycler = home.findViewById(R.id.recycler);
      assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
      // One row means the list holds the single gallery screen, shown under its manifest label.
      assertEquals(1, recycler.getChildCount());
      TextView entry = recycler.getChildAt(0).findViewById(android.R.id.text1);
      assertEquals("Photo Gallery", entry.getText().toString());

      // The click goes from ScreenViewHolder to onItemClick and on through ActivityLauncher, which
      // starts the intent once the interstitial gate lets it.
      entry.performClick();
      ShadowActivity shadow = shadowOf(home);
      Intent next = shadow.getNextStartedActivity();
      assertEquals(Gallery204745.class.getName(), next.getComponent().getClassName());
      // The ad stand-in never shows an ad, so the launch ran once, at once, and a resume runs
      // nothing more.
      home.onResume();
      assertNull(shadow.getNextStartedActivity());
      // Builds the gallery from the launched intent to check that it opens with the title shown in
      // the list.
      Gallery204745 index = Robolectric.buildActivity(Gallery204745.class, next).setup().get();
      assertEquals("Photo Gallery", index.getTitle().toString());
   }

   @Test
   public void optionsMenuSharesTheApp() {
      HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
      ShadowActivity shadow = shadowOf(home);
      Menu menu = shadow.getOptionsMenu();
      assertEquals(R.id.share, menu.getItem(menu.size() - 1).getItemId());

      // The chooser wraps the send intent that ShareHelper builds: app name, a space, then the
      // store link ending in the package name.
      assertTrue(shadow.clickMenuItem(R.id.share));
      Intent chooser = shadow.getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Mivorio Photos "));
      assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + home.getPackageName()));

      // Other items go through AppIdProvider first: the up item goes back.
      assertTrue(shadow.clickMenuItem(android.R.id.home));
      assertTrue(home.isFinishing());
   }

   @Test
   @Config(qualifiers = "land")
   public void columnsAreFittedAfterTheFirstLayout() {
      // Under the land qualifier the display is wider than tall, while getReferenceWidth still
      // takes the shorter side.
      HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
      RecyclerView recycler = home.findViewById(R.id.recycler);
      // The recycler had no width when attached; after layout the wide display takes a second
      // column to stay near the shorter side's width.
      assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
      // Attached again, it fits from the requested count, not the fitted one.
      ViewGroup parent = (ViewGroup) recycler.getParent();
      // Removing and adding the recycler again detaches and reattaches it, so the manager's attach
      // step runs once more.
      parent.removeView(recycler);
      parent.addView(recycler);
      assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
   }

   @Test
   public void columnCountGrowsOnlyWithAutoFit() {
      // The application's own resources have auto-fit on, so the count follows the width.
      Context context = RuntimeEnvironment.getApplication();
      // Reference width 320: columns of 320 / 3 = 106 fit a 1000 wide view best as 9.
      assertEquals(9, columnCount(context, 1000, 3));
      // At 320 wide, three columns of 106 already fill it; at 1000, nine give 954 against ten at
      // 1060, and at 400, four give 424, nearer than three at 318.
      assertEquals(3, columnCount(context, 320, 3));
      // The search stops once the difference grows again.
      assertEquals(4, columnCount(context, 400, 3));

      // Wraps the resources so every getBoolean returns false, which makes DisplayUtils read
      // column_auto_fit as off and leaves the requested 3 columns even at 1000 wide.
      final Resources base = context.getResources();
      Context autoFitOff = new ContextWrapper(context) {
         @Override
         public Resources getResources() {
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
               @Override
               public boolean getBoolean(int id) {
                  return false;
               }
            };
         }
      };
      assertEquals(3, columnCount(autoFitOff, 1000, 3));
   }

   /**
    * Lays the recycler out first so it has a width when the manager's attach step runs, then
    * reports the span count that step chose.
    */
   private static int columnCount(Context context, int width, int requested) {
      RecyclerView recycler = new RecyclerView(context);
      recycler.layout(0, 0, width, 100);
      ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, requested);
      manager.onAttachedToWindow(recycler);
      return manager.getSpanCount();
   }
}
