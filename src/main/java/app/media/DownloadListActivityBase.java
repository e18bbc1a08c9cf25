package app.media;

import android.os.Bundle;

import vip.qnjx.v.ui.activity.DownloadListActivity;

/**
 * Base of the download list screen: fills its injected download service before the screen is
 * built.
 */
public abstract class DownloadListActivityBase extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((DownloadListActivity) this).mediaDownloadService = DownloadServiceHolder.getInstance();
        super.onCreate(savedInstanceState);
    }
}
