/*
 * Lifecycle observer that removes a global download callback from the manager's listeners when its
 * owner is destroyed, so that callback stops hearing about any download afterwards.
 */
package vip.qnjx.v.service.impl;

import androidx.lifecycle.DefaultLifecycleObserver;
import app.media.FileDownloadServiceImpl;
import app.media.FileDownloadCallback;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;

public final class FileDownloadServiceImpl$addGlobalCallback$1$1 implements DefaultLifecycleObserver {
    public final FileDownloadServiceImpl manager;
    public final FileDownloadCallback callback;

    public FileDownloadServiceImpl$addGlobalCallback$1$1(FileDownloadServiceImpl downloadManagerImpl, FileDownloadCallback callback) {
        this.manager = downloadManagerImpl;
        this.callback = callback;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Detaching first drops the lifecycle's reference to this observer.
        owner.getLifecycle().removeObserver(this);
        FileDownloadServiceImpl downloadManagerImpl = this.manager;
        downloadManagerImpl.getClass();
        FileDownloadCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "fileDownloadCallback");
        // Removing a callback that is not present leaves listeners unchanged.
        downloadManagerImpl.listeners.remove(callback);
    }
}
