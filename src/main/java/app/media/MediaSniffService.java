package app.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * Collects the media requested by the pages of the resource browser. SniffRequestTask records
 * each media url once in urls and queues a FetchTask, which adds the resource to the results.
 */
public final class MediaSniffService extends MediaSniffViewModel {
    /** Extensions (lower case) of the requests that count as media. */
    public static final List MEDIA_EXTENSIONS = Arrays.asList("mp4", "m3u8", "flv", "mov", "avi", "mkv", "webm", "ts", "3gp", "mp3", "m4a", "aac", "wav", "flac", "ogg");

    public final ResourceBrowserActivity activity;
    public final ArrayList urls = new ArrayList();
    public final ArrayList tasks = new ArrayList();
    public final ArrayList resources = new ArrayList();

    public MediaSniffService(ResourceBrowserActivity activity) {
        this.activity = activity;
    }

    /** Adds a found resource and publishes the new list (callable from any thread). */
    public final synchronized void add(MediaResource resource) {
        this.resources.add(resource);
        this.results.postValue(new ArrayList(this.resources));
    }

    /** Forgets everything found so far and loads the current page again to sniff it anew. */
    public final synchronized void reload() {
        for (Object task : this.tasks) {
            ((Future) task).cancel(true);
        }
        this.tasks.clear();
        this.urls.clear();
        this.resources.clear();
        this.results.postValue(new ArrayList());
        if (this.activity.binding != null) {
            this.activity.binding.webView.reload();
        }
    }
}
