/*
 * Tracks the device's audio output capabilities and pushes each change into the player. The
 * constructor creates a device callback only on SDK 23 and later, a broadcast receiver only on SDK
 * 21 and later, and a settings observer only when a surround-sound settings URI was looked up.
 * Whenever the receiver is enabled and a new value arrives, applyAudioCapabilities stores it and,
 * if the player's value differs, walks from the player to its sink listener, then the renderer,
 * then the track selector. It finally posts message 26 to the invalidation handler when the
 * selector's parameters ask for invalidation on capability changes.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public final class AudioCapabilitiesReceiver
{
   public AudioCapabilities audioCapabilities;
   public boolean enabled;
   public final Context context;
   public final AudioCapabilitiesListener listener;
   public final Handler handler;
   public final AudioDeviceWatcher deviceCallback;
   public final AudioBroadcastReceiver broadcastReceiver;
   public final SettingsObserver settingsObserver;

   public AudioCapabilitiesReceiver(Context context, AudioCapabilitiesListener listener)
   {
      this.context = context.getApplicationContext();
      // Calling getClass makes a null listener fail here with NullPointerException, before
      // anything is stored.
      listener.getClass();
      this.listener = listener;
      // The handler, which the settings observer also uses, runs on the constructing thread's
      // looper, or on the main looper when that thread has none.
      Looper looper = Looper.myLooper();
      if (looper == null) {
         looper = Looper.getMainLooper();
      }

      handler = new Handler(looper, null);
      deviceCallback = MediaUtil.sdkInt >= 23 ? new AudioDeviceWatcher(this, null) : null;
      broadcastReceiver = MediaUtil.sdkInt >= 21 ? new AudioBroadcastReceiver(this, null) : null;

      // Only some manufacturers expose the external surround sound setting
      boolean hasSurroundSetting = false;
      if (MediaUtil.sdkInt >= 17) {
         String manufacturer = MediaUtil.deviceManufacturer;
         hasSurroundSetting = "Amazon".equals(manufacturer) || "Xiaomi".equals(manufacturer);
      }

      Uri settingsUri;

      if (!hasSurroundSetting)
      {
         settingsUri = null;
      }
      else
      {
         settingsUri = Settings.Global.getUriFor("external_surround_sound_enabled");
      }

      settingsObserver = settingsUri != null ? new SettingsObserver(this, handler, this.context.getContentResolver(), settingsUri) : null;
   }

   public static void applyAudioCapabilities(AudioCapabilitiesReceiver receiver, AudioCapabilities audioCapabilities)
   {
      // Returns early while disabled or when the value equals the stored one, so repeated
      // identical reports change nothing; a stored value of null never counts as equal.
      if (!receiver.enabled || audioCapabilities.equals(receiver.audioCapabilities)) {
         return;
      }

      receiver.audioCapabilities = audioCapabilities;
      // The listener must be a ListenerImpl; any other implementation throws ClassCastException
      // here.
      ExoPlayerImpl player = ((ListenerImpl) receiver.listener).player;
      // Must run on the player's playback looper thread, otherwise checkState throws.
      Preconditions2.checkState(player.playbackLooper == Looper.myLooper());
      if (audioCapabilities.equals(player.getAudioCapabilities())) {
         return;
      }

      player.audioCapabilities = audioCapabilities;
      AudioSinkListener sinkListener = player.listener;
      if (sinkListener == null) {
         return;
      }

      AudioRenderer renderer = sinkListener.renderer;
      CapabilitiesListener capabilitiesListener;
      synchronized (renderer.lock) {
         capabilitiesListener = renderer.capabilitiesListener;
      }

      if (capabilitiesListener == null) {
         return;
      }

      TrackSelectorImpl trackSelector = (TrackSelectorImpl) capabilitiesListener;
      boolean invalidate;
      synchronized (trackSelector.lock) {
         invalidate = trackSelector.parameters.invalidateOnCapabilitiesChange;
      }

      // Only an enabled invalidation flag plus a non-null invalidation listener lead to the posted
      // message; otherwise the new value is stored without further notice.
      if (invalidate) {
         PlaybackInternal invalidationListener = trackSelector.invalidationListener;
         if (invalidationListener != null) {
            invalidationListener.handler.sendEmptyMessage(26);
         }
      }
   }
}
