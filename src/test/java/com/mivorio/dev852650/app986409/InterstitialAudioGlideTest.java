/*
 * Checks how InterstitialHelperBase.showOrRun decides when to run a deferred action, given the ad
 * state and the activity resume and pause events that follow. It also checks how a local
 * playback-state broadcast updates the static awaitingAudioItem and pendingAudio fields, and that
 * Glide prefers ARGB_8888 decoding. runsAfter replays a scripted event string against a helper and
 * counts the action's runs. The test writes the static fields of InterstitialHelperBase directly
 * before each broadcast, because the receiver reads them.
 */
package com.mivorio.dev852650.app986409;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAudioGlideTest {
   /** An interstitial that has an ad to show, in a given state. */
   private static final class ShowingHelper extends InterstitialHelperBase {
      /**
       * Returned from getState, so each instance fixes which AdState branch showOrRun takes.
       */
      private final int state;

      ShowingHelper(int state) {
         this.state = state;
      }

      /**
       * Every hook reports a loaded, showable, ready ad and a successful show, so only the state
       * decides when the action runs.
       */
      @Override protected boolean isLoaded() { return true; }
      @Override protected boolean canShow() { return true; }
      @Override protected void load() { }
      @Override protected boolean isReady() { return true; }
      @Override protected boolean tryShow(Activity activity) { return true; }
      @Override protected int getState() { return state; }
   }

   /**
    * A field rather than a local, because the lambda passed to showOrRun must be able to change
    * it.
    */
   private int runs;

   /**
    * Resets the counter and asks the helper to show or run, then replays the events: 'r' calls
    * onActivityResumed and any other char calls onActivityPaused. For example, "prr" is one pause
    * followed by two resumes. Returns how often the action ran.
    */
   private int runsAfter(InterstitialHelperBase helper, String events) {
      runs = 0;
      helper.showOrRun(() -> runs++);
      for (char event : events.toCharArray()) {
         if (event == 'r') {
            helper.onActivityResumed();
         } else {
            helper.onActivityPaused();
         }
      }
      return runs;
   }

   @Test
   public void actionRunsOnceWhenTheAdStateSays() {
      // The app's own helper: the stand-in never has an ad, so the action runs at once.
      assertEquals(1, runsAfter(new MivorioActivity.InterstitialHelper(), "rp"));
      assertFalse(new MivorioActivity.InterstitialHelper().show(null, "interstitial"));
      assertFalse(new MivorioActivity.OptionChecker().check(null, "none"));

      // IMMEDIATE runs with no events at all; AFTER_REQUEST runs once after a resume and a pause;
      // ON_CLOSE waits through a pause alone, runs on the resume after it, and does not run again
      // on a second resume; ON_ANY_EVENT runs once over a pause and a resume.
      assertEquals(1, runsAfter(new ShowingHelper(AdState.IMMEDIATE), ""));
      assertEquals(1, runsAfter(new ShowingHelper(AdState.AFTER_REQUEST), "rp"));
      assertEquals(0, runsAfter(new ShowingHelper(AdState.ON_CLOSE), "p"));
      assertEquals(1, runsAfter(new ShowingHelper(AdState.ON_CLOSE), "prr"));
      assertEquals(1, runsAfter(new ShowingHelper(AdState.ON_ANY_EVENT), "pr"));
      // When an ad is shown, showOrRun reports true.
      assertTrue(new ShowingHelper(AdState.ON_CLOSE).showOrRun(() -> { }));
   }

   private static void broadcast(String state) {
      // Local broadcasts are delivered on the main looper, so it is idled before the test reads
      // the fields the receiver sets.
      LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
            .sendBroadcast(new Intent("").putExtra("", state));
      ShadowLooper.idleMainLooper();
   }

   @Test
   public void receiverKeepsOnlyTheFirstAwaitedPause() {
      // Builds an item from a fresh parcel, writes it back, rewinds to the start and reads it
      // again, so the item used below has passed through writeToParcel and CREATOR.
      Parcel parcel = Parcel.obtain();
      AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
      parcel.recycle();

      InterstitialHelperBase.pendingAudio = item;
      InterstitialHelperBase.awaitingAudioItem = true;
      // A "Playing" state does not end the wait.
      broadcast("Playing");
      assertTrue(InterstitialHelperBase.awaitingAudioItem);
      broadcast("Paused");
      assertFalse(InterstitialHelperBase.awaitingAudioItem);
      // The broadcast's item under the empty extra name is the state string, so none is kept.
      assertNull(InterstitialHelperBase.pendingAudio);

      // awaitingAudioItem is now false, so this pause must leave the pending item untouched.
      InterstitialHelperBase.pendingAudio = item;
      broadcast("Paused");
      assertSame(item, InterstitialHelperBase.pendingAudio);
   }

   @Test
   public void glideDecodesArgb8888() {
      Glide glide = Glide.get(RuntimeEnvironment.getApplication());
      // The decode format is read by reflection from the Glide instance built for the test
      // application.
      assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
   }
}
