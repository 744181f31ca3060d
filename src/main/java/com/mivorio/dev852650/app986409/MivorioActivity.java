package com.mivorio.dev852650.app986409;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. A screen gives its content and title; setUpActivity applies them, with
 * the detail style overlay on detail screens and the up arrow on all but the main one.
 */
public abstract class MivorioActivity extends AppCompatActivity {

   /**
    * The interstitial of a placement, with the ad network's answers; "none" shows nothing.
    */
   public static class InterstitialHelper extends InterstitialHelperBase {
      @Override
      protected boolean isLoaded() {
         return AdInterstitial.isLoaded();
      }

      @Override
      protected boolean canShow() {
         return adEnabled && isLoaded();
      }

      @Override
      protected void load() {
         AdInterstitial.load();
      }

      @Override
      protected boolean isReady() {
         return isLoaded();
      }

      @Override
      protected boolean tryShow(Activity activity) {
         return AdInterstitial.show(activity);
      }

      @Override
      protected int getState() {
         return AdState.ON_CLOSE;
      }

      public boolean show(Activity activity, String placement) {
         if ("none".equals(placement)) {
            return false;
         }
         if (!isReady()) {
            load();
            return false;
         }
         return tryShow(activity);
      }
   }

   /**
    * Checks a screen's opening option: shows the interstitial of its placement.
    */
   public static class OptionChecker extends InterstitialHelper {
      public boolean check(Activity activity, String placement) {
         return show(activity, placement);
      }
   }

   protected abstract void setContentLayout();

   protected abstract String getActivityTitle();

   protected abstract String getActivityTypeName();

   public abstract String[] getActivityClasses();

   protected boolean isMainActivity() {
      return false;
   }

   protected boolean isDetailActivity() {
      return false;
   }

   protected int getDetailOverrideStyle() {
      return R.style.DetailOverrides_UnpinnedNoImage;
   }

   protected boolean checkOption() {
      return false;
   }

   /**
    * Shown when the screen first opens; by default the opening option decides.
    */
   protected boolean showInterstitial() {
      return checkOption();
   }

   /**
    * Reloads the screen's ads; the base has none of its own.
    */
   public void loadAds() {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState == null) {
         showInterstitial();
      }
   }

   protected void setUpActivity() {
      if (isDetailActivity()) {
         getTheme().applyStyle(getDetailOverrideStyle(), true);
      }
      setContentLayout();
      setTitle(getActivityTitle());
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(!isMainActivity());
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      return AppIdProvider.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
   }

   @Override
   public void onResume() {
      super.onResume();
      ActivityLauncher.interstitialHelper.onActivityResumed();
   }

   @Override
   public void onPause() {
      super.onPause();
      ActivityLauncher.interstitialHelper.onActivityPaused();
   }
}
