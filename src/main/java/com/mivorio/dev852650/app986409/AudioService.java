package com.mivorio.dev852650.app986409;

/**
 * The states that the audio service broadcasts to InterstitialHelperBase.AudioServiceReceiver.
 */
public final class AudioService {
   public enum AudioState {
      Stopped, Playing, Paused
   }

   private AudioService() {
   }
}
