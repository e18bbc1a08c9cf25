/*
 * Each instance serves a single scan. The path is scanned with a null MIME type, and the scanner
 * is built on the application context rather than the given context.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Connects to the media scanner when constructed, scans the path once connected and disconnects
 * when the scan completes, then tells the callback when one was given.
 */
public final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String path;
    public final MediaScannerConnection scanner;
    /**
     * Only the three-argument constructor sets the callback. It stays null otherwise, which
     * onScanCompleted checks for.
     */
    public ScanCallback callback;

    public MediaScanHelper(Context context, String path) {
        this.path = path;
        this.scanner = new MediaScannerConnection(context.getApplicationContext(), (MediaScannerConnection.MediaScannerConnectionClient)this);
        // connect comes after the fields are set because onMediaScannerConnected reads the path.
        this.scanner.connect();
    }

    public MediaScanHelper(Context context, String path, ScanCallback callback) {
        this.path = path;
        this.callback = callback;
        this.scanner = new MediaScannerConnection(context.getApplicationContext(), (MediaScannerConnection.MediaScannerConnectionClient)this);
        this.scanner.connect();
    }

    @Override
    public final void onMediaScannerConnected() {
        String path = this.path;
        if (!TextUtils.isEmpty((CharSequence)path)) {
            this.scanner.scanFile(path, null);
        } else {
            // With an empty path nothing is scanned, so onScanCompleted is not reached for this
            // scan and the callback is not told.
            this.scanner.disconnect();
        }
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        this.scanner.disconnect();
        if (this.callback != null) {
            this.callback.onScanFinish();
        }
    }
}
