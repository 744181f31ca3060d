/*
 * Base activity for dashboard screens. On creation it hides the Up button on the home screen or,
 * on other screens, finds this class's position in the activity list, then loads a content banner
 * when the subclass enables it. The options menu inflates the dashboard menu and appends an
 * always-visible share action that this class handles itself.
 */
package com.mivorio.dev852650.app986409;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
   private ImageView contentImageView;
   /**
    * Position of this activity in getActivityClasses(); -1 until found, and it stays -1 on the
    * home screen or when the class is not listed.
    */
   int currentIndex = -1;

   public void onBackPressed() {
      super.onBackPressed();
   }

   protected abstract boolean isContentAdEnabled();

   protected abstract boolean isHomeScreen();

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      final ActionBar actionBar;
      if (this.isHomeScreen()) {
         actionBar = this.getSupportActionBar();
         if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
         }
      } else if (this.currentIndex == -1) {
         // Entries are class names relative to the app's package name. E.g. package a.b and entry
         // Foo match the class a.b.Foo, and the first match wins.
         final String[] items = getActivityClasses();
         final String name = this.getClass().getName();
         StringBuilder sb = new StringBuilder();
         sb.append(this.getPackageName());
         sb.append(".");
         final String packageName = sb.toString();
         final int length = items.length;
         int i = 0;
         int index = -1;
         while (true) {
            if (i >= length) {
               break;
            }

            sb = new StringBuilder();
            sb.append(packageName);
            sb.append(items[i]);
            if (name.equals(sb.toString())) {
               index = i;
               break;
            }
            ++i;
         }
         currentIndex = index;
      }
      if (this.isContentAdEnabled()) {
         AdBannerLoader.load(this, this.findViewById(R.id.contentAdLayout));
      }

      // Refresh runs whether or not a banner was loaded here.
      AdBannerLoader.refresh();
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater menuInflater = this.getMenuInflater();
      if (menuInflater != null) {
         menuInflater.inflate(R.menu.dashboard_options_menu, menu);
      }

      // Share is added in code after the inflated menu.
      final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareItem != null) {
         shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
         shareItem.setIcon(R.drawable.ic_share_black_24dp);
      }

      return super.onCreateOptionsMenu(menu);
   }

   public void onDestroy() {
      super.onDestroy();
      // Drops both drawables and the reference so the destroyed view holds no image.
      if (this.contentImageView != null) {
         this.contentImageView.setImageDrawable(null);
         this.contentImageView.setBackgroundDrawable(null);
         this.contentImageView = null;
      }

   }

   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      boolean handled = true;
      if (itemId != R.id.share) {
         // Non-share items try AppIdProvider first and fall back to the superclass; share is
         // always reported as handled.
         handled = AppIdProvider.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
      } else {
         this.startActivity(ShareHelper.getShareIntent(this));
      }

      return handled;
   }

   public void onPause() {
      super.onPause();
   }

   public void onResume() {
      super.onResume();
   }

   public void onStart() {
      super.onStart();
   }

   public void onStop() {
      super.onStop();
   }
}
