/*
 * Client-side Binder proxy that forwards three ID queries to a remote service. Each call writes
 * the interface token and any string argument into a fresh Parcel, then performs a synchronous
 * transact with its own code (1, 2 or 3). It rethrows any exception the service reported, reads
 * back one string, and recycles both parcels whatever happens.
 */
package app.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy implements SamsungDeviceIdService {
    public final IBinder remote;

    public DeviceIdServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final String getAppScopedId(String str) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token and the transaction code must match what the service side expects, or the
            // call is rejected or reaches the wrong method.
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            data.writeString(str);
            // Flag 0 makes this a blocking two-way call, so the reply parcel is filled before
            // transact returns.
            this.remote.transact(3, data, reply, 0);
            // Rethrows an exception written by the remote side before the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String getIdForPackage(String str) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            data.writeString(str);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
