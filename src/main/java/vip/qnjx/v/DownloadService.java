/*
 * Downloads an APK from the URL passed in a start intent and then opens the system installer on
 * it. handleIntent installs a file already on disk without downloading, drops requests while a
 * download runs, and otherwise streams the file on an IO thread while progress, errors and
 * completion come back on the main thread. downloadDisposable marks a running download and apkFile
 * names its target; done and error both clear the former, and error also deletes the partial file.
 * Notification id 0 shows progress and is cancelled on either outcome.
 */
package vip.qnjx.v;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import lib.app.base.util.AlbumUtils;
import lib.app.base.util.NotificationHelper;

public final class DownloadService extends Service {
    public static final String APK_URL = "apk_url";
    public static final String TAG = "DownloadService";
    public Disposable downloadDisposable = null;
    public File apkFile = null;

    /**
     * Static accessor through which the anonymous subscriber reads the target file that
     * handleIntent set.
     */
    public static File getApkFile(DownloadService service) {
        return service.apkFile;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when the system restarts the sticky service; nothing is downloaded
        // and START_STICKY is returned.
        if (intent == null) return Service.START_STICKY;
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public void start() {
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        NotificationHelper.sendNotification(0, "update", "update", "开始下载", "...", null);
    }

    public void done() {
        downloadDisposable = null;
        NotificationHelper.cancelNotification(0);
        Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show();
        installApk(apkFile);
    }

    public void error(Throwable e) {
        downloadDisposable = null;
        NotificationHelper.cancelNotification(0);
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        // The partial file must go because handleIntent treats any existing file for the URL as
        // complete and would send it straight to the installer.
        if (apkFile != null && apkFile.exists()) {
            apkFile.delete();
        }
    }

    private void handleIntent(Intent intent) {
        String apkUrl = intent.getStringExtra(APK_URL);
        if (TextUtils.isEmpty(apkUrl)) return;
        File file = AlbumUtils.getApkFile(this, apkUrl);
        // A file already present for this URL is installed without downloading again.
        if (file.exists()) {
            installApk(file);
            return;
        }
        // Only one download runs at a time; a request arriving meanwhile is dropped, not queued.
        if (downloadDisposable != null) return;
        // apkFile is set before subscribing, since the IO thread, done and error all read it.
        apkFile = file;
        start();

        // The network work runs on Schedulers.io(); observeOn moves updateProgress, error and done
        // to the main thread, where the Toasts and startActivity are called.
        downloadDisposable =
                Observable.just(apkUrl)
                        .flatMap((Function<String, ObservableSource<Integer>>) url -> Observable.create(new ObservableOnSubscribe<Integer>() {
                            // Streams the APK to disk, emitting whole-percent progress steps
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                URL realUrl = new URL(url);
                                URLConnection conn = realUrl.openConnection();
                                // Total size reported by the server, used below as the divisor for
                                // percent progress.
                                long length = conn.getContentLength();
                                conn.getDoOutput();
                                InputStream inStream;
                                try {
                                    inStream = conn.getInputStream();
                                } catch (Exception e) {
                                    emitter.onError(e);
                                    emitter.onComplete();
                                    return;
                                }

                                // Both streams are closed when the block exits, whether normally
                                // or by exception.
                                try (InputStream input = inStream;
                                     OutputStream outStream = new FileOutputStream(getApkFile(DownloadService.this))) {
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    int count = 0, currProgress = 0, prevProgress = 0;

                                    while ((len = input.read(buffer)) != -1) {
                                        outStream.write(buffer, 0, len);
                                        outStream.flush();
                                        count += len;
                                        // Float math keeps count * 100 from overflowing an int;
                                        // for example, 512000 of 1024000 bytes gives (int) 50.0 =
                                        // 50.
                                        currProgress = (int) (count * 100.0F / length);
                                        // Emits only when the whole percent rises, so the
                                        // notification changes at most once per percent rather
                                        // than once per 1 KB read.
                                        if (currProgress > prevProgress) {
                                            emitter.onNext(currProgress);
                                            prevProgress = currProgress;
                                        }
                                    }
                                    outStream.close();
                                    input.close();
                                } catch (Exception e) {
                                    emitter.onError(e);
                                }

                                emitter.onComplete();
                            }
                        }))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Integer>) integer -> updateProgress(integer), this::error, this::done);
    }

    private void updateProgress(Integer integer) {
        // Posts under the same id 0 as start(), so it replaces that notification rather than
        // adding another.
        NotificationHelper.sendProgressNotification(0, "update", "update", "下载中", integer, null);
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because startActivity is called from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri apkUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final String authority = getPackageName() + ".fileprovider";
            apkUri = FileProvider.getUriForFile(this.getApplication(), authority, apkFile);
            // Lets the installer read the content URI without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        // This MIME type routes the view intent to the package installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
