package com.mivorio.dev852650.app986409;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Keeps the running application where code without a context of its own can reach it, and registers
 * the audio receiver on its local broadcast manager.
 */
public class MivorioApplication extends Application {
   private static MivorioApplication instance;

   public static MivorioApplication getInstance() {
      return instance;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      InterstitialHelperBase.appContext = this;
      InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(this);
      InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
      InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver,
            new IntentFilter(""));
   }
}
