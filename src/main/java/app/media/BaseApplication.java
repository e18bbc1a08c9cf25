package app.media;

import android.app.Application;

import vip.qnjx.v.QNApp;

/**
 * Base of QNApp in place of the generated Hilt application. Before QNApp's onCreate body runs it
 * makes the application reachable through ApplicationHolder and fills QNApp's injected field with
 * the download singleton, as the generated component did.
 */
public abstract class BaseApplication extends Application {
    public boolean injected;

    @Override
    public void onCreate() {
        ApplicationHolder.application = this;
        inject();
        super.onCreate();
    }

    public final void inject() {
        // Injected once per process.
        if (!this.injected) {
            this.injected = true;
            ((QNApp) this).mediaDownloadService = DownloadServiceHolder.getInstance();
        }
    }
}
