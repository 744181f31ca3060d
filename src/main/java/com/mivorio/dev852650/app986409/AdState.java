package com.mivorio.dev852650.app986409;

/**
 * When InterstitialHelperBase runs an action that waits on an interstitial.
 */
public final class AdState {
   /** Run at once, before anything is shown. */
   public static final int IMMEDIATE = 0;
   /** Run as soon as the show has been asked for. */
   public static final int AFTER_REQUEST = 1;
   /** Run when the screen resumes after the ad closes. */
   public static final int ON_CLOSE = 2;
   /** Run on the next resume or pause, whichever comes first. */
   public static final int ON_ANY_EVENT = 3;

   private AdState() {
   }
}
