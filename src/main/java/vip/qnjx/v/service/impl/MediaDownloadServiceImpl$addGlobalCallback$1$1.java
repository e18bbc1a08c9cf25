/*
 * Lifecycle observer that drops a global media download callback from the manager's listeners once
 * its owner is destroyed.
 */
package vip.qnjx.v.service.impl;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import app.media.MediaDownloadCallback;
import app.media.MediaDownloadManager;

public final class MediaDownloadServiceImpl$addGlobalCallback$1$1 implements DefaultLifecycleObserver {
    public final MediaDownloadManager manager;
    public final MediaDownloadCallback callback;

    public MediaDownloadServiceImpl$addGlobalCallback$1$1(MediaDownloadManager mediaDownloadManager, MediaDownloadCallback callback) {
        this.manager = mediaDownloadManager;
        this.callback = callback;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Detaching first drops the lifecycle's reference to this observer.
        owner.getLifecycle().removeObserver(this);
        this.manager.listeners.remove(this.callback);
    }
}
