package com.mivorio.dev852650.app986409;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens behind the interstitial gate: the intent starts once any ad is done with.
 */
public final class ActivityLauncher {
   /** Told of every screen's resume and pause by MivorioActivity. */
   static final MivorioActivity.InterstitialHelper interstitialHelper = new MivorioActivity.InterstitialHelper();

   private ActivityLauncher() {
   }

   public static void launch(final Activity activity, final Intent intent) {
      interstitialHelper.showOrRun(new Runnable() {
         @Override
         public void run() {
            activity.startActivity(intent);
         }
      });
   }
}
