/*
 * Receives the bind callbacks for a device-ID service and stores the resulting interface in the
 * owner's deviceId field, clearing it on disconnect. On connect it reuses a same-process
 * implementation when the binder offers one under the expected descriptor. Otherwise it wraps the
 * binder in a DeviceIdProxy for cross-process calls.
 */
package app.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

public final class DeviceIdBinderConnection implements ServiceConnection {
    public final DeviceIdServiceConnection owner;

    public DeviceIdBinderConnection(DeviceIdServiceConnection deviceIdServiceConnection) {
        this.owner = deviceIdServiceConnection;
    }

    @Override // android.content.ServiceConnection
    public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        DeviceIdServiceConnection deviceIdServiceConnection = this.owner;
        int stubId = DeviceIdStub.stubId;
        DeviceIdInterface deviceIdInterface;
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            // queryLocalInterface returns non-null only when the service runs in this process; the
            // instanceof check ensures that the local object really implements DeviceIdInterface
            // before the cast.
            if (queryLocalInterface != null && (queryLocalInterface instanceof DeviceIdInterface)) {
                deviceIdInterface = (DeviceIdInterface) queryLocalInterface;
            } else {
                deviceIdInterface = new DeviceIdProxy(iBinder);
            }
        } else {
            // A null binder leaves deviceId null, the same state as after a disconnect.
            deviceIdInterface = null;
        }
        deviceIdServiceConnection.deviceId = deviceIdInterface;
        Objects.requireNonNull(this.owner);
        Objects.requireNonNull(this.owner);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        // Clearing the reference means callers see no interface while the service is gone; Android
        // may reconnect later and call onServiceConnected again.
        this.owner.deviceId = null;
        Objects.requireNonNull(this.owner);
    }
}
