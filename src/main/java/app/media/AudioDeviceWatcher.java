/*
 * Refreshes audio capabilities whenever an output or input device is added or removed. Both
 * callbacks do the same thing: they probe the current capabilities from the owner's context and
 * pass them back to the owner to apply.
 */
package app.media;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDeviceWatcher extends AudioDeviceCallback {

    public final AudioCapabilitiesReceiver owner;

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AudioCapabilitiesReceiver owner = this.owner;
        // The device array is not read; the probe reads the full current state again instead.
        AudioCapabilitiesReceiver.applyAudioCapabilities(owner, AudioCapabilityProbe.read(owner.context));
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        AudioCapabilitiesReceiver owner = this.owner;
        AudioCapabilitiesReceiver.applyAudioCapabilities(owner, AudioCapabilityProbe.read(owner.context));
    }

    private AudioDeviceWatcher(final AudioCapabilitiesReceiver monitor) {
        super();
        this.owner = monitor;
    }

    public AudioDeviceWatcher(AudioCapabilitiesReceiver monitor, SyntheticAccess access) {
        this(monitor);
    }
}
