/*
 * Runs a caller's action either at once or after a later lifecycle event, depending on an ad state
 * and on whether anything can be shown. Subclasses supply the state and show logic, and showOrRun
 * stores the action and decides from getState and canShow when it runs. Every run clears the
 * stored action, so it happens at most once, and the banner loader is refreshed alongside. The
 * class also keeps static audio bookkeeping filled in by its nested receiver.
 */
package com.mivorio.dev852650.app986409;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

    public String getDebugKey() {
        return "developer_forgot_about_this_one";
    }

    boolean adEnabled = true;

    abstract protected boolean isLoaded();
    abstract protected boolean canShow();
    abstract protected void load();
    abstract protected boolean isReady();
    abstract protected boolean tryShow(Activity activity);
    abstract protected int getState();

    private Runnable pendingAction;
    private void runPendingAction()
    {
        // Clearing after the run stops a later resume or pause from running the same action again.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public final boolean showOrRun(Runnable action)
    {
        this.pendingAction = action;

        // In the IMMEDIATE state the action runs before canShow is checked; the check below then
        // finds nothing pending but still refreshes the banner a second time.
        if (getState() == AdState.IMMEDIATE) {
            runPendingAction();
            AdBannerLoader.refresh();
        }

        boolean isVisible = canShow();
        // When nothing can be shown, or the state is AFTER_REQUEST, the action runs now; otherwise
        // it waits for onActivityResumed or onActivityPaused.
        if (!isVisible || (getState() == AdState.AFTER_REQUEST)) {
            runPendingAction();
            AdBannerLoader.refresh();
        }

        return isVisible;
    }

    protected final void onActivityResumed() {
        // ON_CLOSE and ON_ANY_EVENT run the pending action on resume; only ON_ANY_EVENT also runs
        // it on pause.
        if (getState() == AdState.ON_CLOSE || getState() == AdState.ON_ANY_EVENT) {
            runPendingAction();
        }

        AdBannerLoader.refresh();
    }

    protected final void onActivityPaused()
    {
        if (getState() == AdState.ON_ANY_EVENT) {
            runPendingAction();
        }

        AdBannerLoader.refresh();
    }

    static AudioServiceReceiver audioReceiver;

    // Stores the paused audio item when one is awaited
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateString = intent.getStringExtra("");
                AudioService.AudioState state = AudioService.AudioState.valueOf(stateString);
                switch (state)
                {
                    case Paused:
                        // The item is stored only while awaitingAudioItem is set, and the flag is
                        // reset so that just the first Paused broadcast is kept.
                        if (awaitingAudioItem) {
                            pendingAudio = intent.getParcelableExtra("");
                            awaitingAudioItem = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    static boolean awaitingAudioItem;
    static AudioItem pendingAudio;
    static LocalBroadcastManager localBroadcastManager;
    static Context appContext;
}
