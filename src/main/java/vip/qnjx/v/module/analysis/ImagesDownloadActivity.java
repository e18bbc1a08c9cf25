/*
 * Shows images parsed from a JSON intent extra in an auto-playing banner and, on a button tap,
 * downloads them one after another into the album directory. onCreate loads the data through
 * loadAnalysisData and, if nothing usable is found, shows a dialog that closes the activity.
 * startDownload builds one okdownload DownloadContext with one task per image URL and runs it
 * serially. Two listeners share the progress dialog and the button: ImageSaveListener adds a
 * missing file extension and registers each finished file with the media store, while
 * BatchDownloadListener tracks progress and counts completed downloads to pick the final message.
 */
package vip.qnjx.v.module.analysis;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import media.app.core.listener.BaseDownloadListener;
import common.app.core.ui.adapter.ImageBannerAdapter;
import app.shared.core.util.ToastUtils;
import common.app.core.util.ConfirmDialog;
import lib.app.base.util.AlbumUtils;
import common.app.core.util.RequestUtils;
import app.media.FileUtils;
import app.shared.core.util.FileNameUtils;
import app.shared.core.util.LoadingDialog;

import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.AnalysisResult;

public class ImagesDownloadActivity extends BaseActivity {

    /**
     * Key of the Intent extra whose string holds the AnalysisResult JSON read by loadAnalysisData.
     */
    public static final String EXTRA_DATA = "data";

    public LoadingDialog progressDialog;
    public AnalysisResult analysisResult;
    /**
     * Holds the batch built in startDownload; it stays null until the first tap and is stopped by
     * the cancel button and by onDestroy.
     */
    public DownloadContext downloadTask;
    public Banner banner = null;
    public TextView downloadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_download);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);


        // The early return matters because the rest of onCreate uses getImgs(), which is only
        // known to be non-empty when loading succeeded; the dialog's button finishes the activity.
        if (!loadAnalysisData()) {
            new ConfirmDialog(this)
                    .setTitle(getString(R.string.cannot_read_data))
                    .setPositiveButton("知道了", v -> finish())
                    .show();
            return;
        }

        TextView overseasTip = findViewById(R.id.overseas_tip);
        downloadButton = findViewById(R.id.btn_download);
        TextView saveFaqTV = findViewById(R.id.faq_save_path_answer);
        saveFaqTV.setText("绝大部分手机在手机相册里即能看到，如果手机相册里找不到，请使用文件管理器，到" + AlbumUtils.getAlbumStoragePath(this).getDisplayDirName() + "目录中查看。");

        //海外作品提示
        if (Integer.valueOf(1).equals(analysisResult.getOverseas())) {
            overseasTip.setVisibility(View.VISIBLE);
        }

        downloadButton.setOnClickListener(this::startDownload);


        banner = findViewById(R.id.banner);
        banner.setAdapter(new ImageBannerAdapter(analysisResult.getImgs()));
        banner.setIndicator(new CircleIndicator(this));
        // 指示器居中
        banner.setIndicatorGravity(1);
        banner.setIndicatorNormalColorRes(R.color.boxing_gray);
        banner.setIndicatorSelectedColorRes(R.color.gradientEnd);
        // Slides advance every 3000 ms; autoplay is started in onStart.
        banner.setDelayTime(3000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // banner is still null when onCreate returned early after a failed load, which is why this
        // method and onStart check for null.
        if (banner != null) {
            banner.destroy();
        }
        if (downloadTask != null) {
            downloadTask.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.start();
        }
    }

    private void startDownload(View view) {
        // Disabled so a second batch cannot start while one is running; it is re-enabled by the
        // cancel button, or by queueEnd when not every image was saved.
        downloadButton.setEnabled(false);

        // Cancelling stops the whole context and resets the UI at once, without waiting for
        // queueEnd.
        progressDialog = new LoadingDialog(this, "正在批量下载...").setProgressButton("取消下载", v -> {
            if (downloadTask != null) {
                downloadTask.stop();
            }
            downloadButton.setEnabled(true);
            progressDialog.dismiss();
        }).show();


        File saveDir = new File(AlbumUtils.getAlbumStoragePath(this).getAbsolutePath());

        // Queue-wide settings: files go under saveDir, progress callbacks come at most every 500
        // ms, and files that were already completed are downloaded again instead of being skipped.
        DownloadContext.Builder builder = new DownloadContext.QueueSet()
                .setParentPathFile(saveDir)
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .commit()
                .setListener(new BatchDownloadListener());


        Map<String, List<String>> headerMap = RequestUtils.getRequestHeader(this);

        //批量下载任务
        for (String url : analysisResult.getImgs()) {
            // The generated name may have no extension; ImageSaveListener appends one after the
            // download.
            String filename = FileUtils.filenameGenerate(url, FileUtils.getUrlExtension(url));
            DownloadTask task = new DownloadTask.Builder(url, saveDir)
                    .setFilename(filename)
                    .setPassIfAlreadyCompleted(false)
                    .setHeaderMapFields(headerMap)
                    .build();

            builder.bindSetTask(task);
        }

        downloadTask = builder.build();

        // startOnSerial runs the tasks one at a time. Each task reports to ImageSaveListener,
        // while BatchDownloadListener receives taskEnd for every task and queueEnd once all tasks
        // are done.
        downloadTask.startOnSerial(new ImageSaveListener());
    }


    private boolean loadAnalysisData() {


        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }

        String json = bundle.getString(EXTRA_DATA, "");
        // Any parse exception is logged and treated as having no data.
        try {
            analysisResult = new Gson().fromJson(json, AnalysisResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("数据解析失败");
            return false;
        }

        if (analysisResult == null) {
            return false;
        }

        //没有图片时以封面代替
        if ((analysisResult.getImgs() == null || analysisResult.getImgs().isEmpty()) && !TextUtils.isEmpty(analysisResult.getCover())) {
            analysisResult.setImgs(new ArrayList<>());
            analysisResult.getImgs().add(analysisResult.getCover());
        }

        // Guarantees a non-empty list for the banner, the download loop and the percentage
        // division in taskEnd.
        return analysisResult.getImgs() != null && !analysisResult.getImgs().isEmpty();
    }

    public class BatchDownloadListener implements DownloadContextListener {

        /**
         * Counts only COMPLETED tasks, so canceled or failed ones are left out; a new listener is
         * created for each startDownload, so every batch starts at zero.
         */
        public int completedCount;

        @Override
        public void queueEnd(@NonNull DownloadContext downloadContext) {
            if (progressDialog != null)
                progressDialog.dismiss();

            // Example with 5 tasks: if all 5 complete, the button stays disabled and shows the
            // saved text; if 3 complete, it is re-enabled with "saved 3 images"; if 0 complete, it
            // is re-enabled with a failure toast.
            if (completedCount == downloadContext.getTasks().length) {
                downloadButton.setText("图集已保存到相册");
                ToastUtils.shortBottomToast(ImagesDownloadActivity.this, "图片已保存至" + AlbumUtils.getAlbumStoragePath(ImagesDownloadActivity.this).getDisplayDirName() + "文件夹");
            } else {

                if (completedCount == 0) {
                    downloadButton.setEnabled(true);
                    ToastUtils.shortBottomToast(ImagesDownloadActivity.this, "下载失败");
                } else {
                    downloadButton.setEnabled(true);
                    ToastUtils.shortBottomToast(ImagesDownloadActivity.this, "已成功保存" + completedCount + "张图片");
                }
            }
        }

        @Override
        public void taskEnd(@NonNull DownloadContext downloadContext, @NonNull DownloadTask downloadTask,
                            @NonNull EndCause endCause, @Nullable Exception e, int remainCount) {
            // Example: with 4 tasks and remainCount 1 after the third ends, (4-1)*100/4 = 75.
            // Multiplying before dividing keeps integer precision.
            int process = (downloadContext.getTasks().length - remainCount) * 100 / downloadContext.getTasks().length;
            progressDialog.updateProgress(process);

            if (EndCause.COMPLETED.equals(endCause)) {
                completedCount++;
            }

            // Cancellation gives no error toast; other non-completed causes show a toast only when
            // an exception is provided.
            if (!EndCause.COMPLETED.equals(endCause) && !EndCause.CANCELED.equals(endCause)) {
                if (e != null)
                    ToastUtils.shortBottomToast(ImagesDownloadActivity.this, "下载失败: " + e.getMessage());
            }
        }
    }


    public class ImageSaveListener extends BaseDownloadListener {

        @Override
        public void onConnected(DownloadTask task, long totalLength, String etag, String filename) {

        }

        @Override
        public void onProgress(@NonNull DownloadTask task, long currentOffset) {

        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
            if (EndCause.COMPLETED.equals(cause)) {

                String absolutePath = task.getFile().getAbsolutePath();
                int index = FileNameUtils.indexOfExtension(absolutePath);

                // When there is no extension, one is derived from the response content type, the
                // file is renamed, and absolutePath then points at the renamed file.
                if (index == -1) {
                    //文件名未带后缀时补上图片后缀
                    absolutePath = absolutePath + "." + FileUtils.getImageExtension(this.getContentType(task));
                    task.getFile().renameTo(new File(absolutePath));
                }

                // 插入到MediaStore
                FileUtils.notifyImageInsert(ImagesDownloadActivity.this, new File(absolutePath));
            }
        }
    }


}
