/*
 * Lifecycle observer that undoes a per-download callback registration when its owner is destroyed.
 * It holds the manager, the download's url and filePath, and the callback; on onDestroy it removes
 * that callback from the manager's list stored under the (url, filePath) pair, so a destroyed
 * screen stops getting events for that download.
 */
package vip.qnjx.v.service.impl;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.lifecycle.DefaultLifecycleObserver;
import kotlin.Pair;
import app.media.FileDownloadServiceImpl;
import app.media.FileDownloadCallback;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;

public final class FileDownloadServiceImpl$addCallback$1$1 implements DefaultLifecycleObserver {
    public final FileDownloadServiceImpl manager;
    public final String url;
    public final String filePath;
    public final FileDownloadCallback callback;

    public FileDownloadServiceImpl$addCallback$1$1(FileDownloadServiceImpl downloadManagerImpl, String url, String filePath, FileDownloadCallback callback) {
        this.manager = downloadManagerImpl;
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Detaching first drops the lifecycle's reference to this observer.
        owner.getLifecycle().removeObserver(this);
        FileDownloadServiceImpl downloadManagerImpl = this.manager;
        // getClass here only forces a NullPointerException when manager is null.
        downloadManagerImpl.getClass();
        String url = this.url;
        Intrinsics.checkNotNullParameter(url, "url");
        String filePath = this.filePath;
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        FileDownloadCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "fileDownloadCallback");
        // The lookup relies on Pair equality, so url and filePath must match the registered pair
        // exactly; with no list under that key nothing happens, and an emptied list stays in the
        // map.
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) downloadManagerImpl.callbackMap.get(new Pair(url, filePath));
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }
}
