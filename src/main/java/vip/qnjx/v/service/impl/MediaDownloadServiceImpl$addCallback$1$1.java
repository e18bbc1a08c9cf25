/*
 * Lifecycle observer that, when its owner is destroyed, removes one media download callback from
 * the manager's list kept under the (url, filePath) pair, so the destroyed owner stops getting
 * events for that download.
 */
package vip.qnjx.v.service.impl;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.lifecycle.DefaultLifecycleObserver;
import kotlin.Pair;
import androidx.lifecycle.LifecycleOwner;
import app.media.MediaDownloadCallback;
import app.media.MediaDownloadManager;

public final class MediaDownloadServiceImpl$addCallback$1$1 implements DefaultLifecycleObserver {
    public final MediaDownloadManager manager;
    public final String url;
    public final String filePath;
    public final MediaDownloadCallback callback;

    public MediaDownloadServiceImpl$addCallback$1$1(MediaDownloadManager mediaDownloadManager, String url, String filePath, MediaDownloadCallback callback) {
        this.manager = mediaDownloadManager;
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // Both url and filePath must equal the registered pair; with no list under that key
        // nothing is removed, and an emptied list stays in the map.
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) this.manager.callbackMap.get(new Pair(this.url, this.filePath));
        if (callbacks != null) {
            callbacks.remove(this.callback);
        }
    }
}
