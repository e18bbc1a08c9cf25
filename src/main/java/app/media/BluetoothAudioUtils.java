/*
 * Reports whether the audio service lists any device whose type code is in a set built for the
 * current SDK level. bluetoothDeviceTypes builds that set on every call: two codes always, two
 * more when sdkInt is 31 or above, and one more at 33 or above. hasBluetoothOutput checks the
 * devices from getDevices(2) against the set and stops at the first match.
 */
package app.media;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public final class BluetoothAudioUtils {
   private static final ea2 bluetoothDeviceTypes() {
      ca2 builder = new ca2();
      Integer[] types = new Integer[]{8, 7};
      // Both branches add the same two codes, either one at a time through f or as one bulk array
      // copy. The level-31 pair below follows the same pattern.
      if (builder.d != null) {
         for (int i = 0; i < 2; ++i) {
            builder.f(types[i]);
         }
      } else {
         ee3.a(2, types);
         builder.e(builder.b + 2);
         System.arraycopy(types, 0, builder.a, builder.b, 2);
         builder.b += 2;
      }

      int sdkInt = hi5.a;
      // The codes go in a fixed order: the base pair, then the level-31 pair, then 30 at level 33.
      if (sdkInt >= 31) {
         Integer[] newerTypes = new Integer[]{26, 27};
         if (builder.d != null) {
            for (int i = 0; i < 2; ++i) {
               builder.f(newerTypes[i]);
            }
         } else {
            ee3.a(2, newerTypes);
            builder.e(builder.b + 2);
            System.arraycopy(newerTypes, 0, builder.a, builder.b, 2);
            builder.b += 2;
         }
      }

      if (sdkInt >= 33) {
         builder.f(30);
      }

      return builder.h();
   }

   public static final boolean hasBluetoothOutput(Context context) {
      AudioManager audioManager = (AudioManager) context.getSystemService("audio");
      AudioDeviceInfo[] devices = audioManager.getDevices(2);
      // The set is rebuilt on each call, so it reflects the level read at that moment.
      i92 types = bluetoothDeviceTypes();
      for (int i = 0; i < devices.length; i++) {
         if (types.contains(devices[i].getType())) {
            return true;
         }
      }
      return false;
   }

   private BluetoothAudioUtils() {}
}
