/*
 * Background task that loads data for a name through ContextLoaders with a Context, then finishes
 * itself and hands the result to an optional LoadCallback.
 */
package app.media;

import android.content.Context;

public final class ContextTaskRequest extends BackgroundTask {
    public final LoadCallback callback;
    public final Context context;
    public final String name;

    public ContextTaskRequest(Context context, String str, LoadCallback loadCallback) {
        this.context = context;
        this.name = str;
        this.callback = loadCallback;
    }

    @Override
    public final Object runInBackground() {
        return ContextLoaders.load(this.context, this.name);
    }

    @Override
    public final void onResult(Object obj) {
        // The object passed in must be a LoadedData or the cast throws; the task is finished
        // before the callback runs, and a null callback is skipped.
        LoadedData data = (LoadedData) obj;
        BackgroundTasks.finish(this);
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onLoaded(data);
        }
    }
}
