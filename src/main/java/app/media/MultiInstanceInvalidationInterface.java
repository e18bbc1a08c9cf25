/*
 * Binder interface for registering invalidation callbacks and sending table invalidations between
 * instances. DESCRIPTOR is the dotted name made by turning each '$' into '.'.
 */
package app.media;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationInterface extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    int registerCallback(InvalidationCallback callback, String name);

    void notifyInvalidation(int clientId, String[] tables) throws RemoteException;
}
