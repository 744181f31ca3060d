package com.mivorio.dev852650.app986409;

import android.app.Application;

/**
 * Keeps the running application where code without a context of its own can reach it.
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
   }
}
