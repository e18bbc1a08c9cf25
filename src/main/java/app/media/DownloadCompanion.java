/*
 * Starts the download list screen with an explicit intent from the given context. open is another
 * name for start and behaves the same.
 */
package app.media;

import android.content.Context;
import android.content.Intent;

import vip.qnjx.v.ui.activity.DownloadListActivity;

/**
 * Companion of the download list screen: opens it.
 */
public class DownloadCompanion {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DownloadListActivity.class));
    }

    public static void open(Context context) {
        start(context);
    }
}
