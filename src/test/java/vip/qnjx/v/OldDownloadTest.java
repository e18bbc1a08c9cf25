package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import main.app.core.api.ApiClient;
import media.app.core.task.DownloadTask;
import media.app.core.util.YesNo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import vip.qnjx.v.bean.AnalysisResult;
import vip.qnjx.v.bean.SimpleResponse;
import vip.qnjx.v.bean.VideoFormat;
import vip.qnjx.v.bean.media.SiteCode;
import vip.qnjx.v.module.analysis.VideoDownloadActivity;
import vip.qnjx.v.module.analysis.VideoDownloadListActivity;
import vip.qnjx.v.module.analysis.VideoPlayerActivity;
import app.media.FileUtils;
import lib.app.base.util.AlbumUtils;

/** The older download screens: a parsed link saved by the video screen; a service download in the list. */
@RunWith(RobolectricTestRunner.class)
public class OldDownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    String url;
    long size;

    @Before
    public void serveClip() throws Exception {
        TestServer.start();
        // Android creates the okdownload provider of the manifest before the app; Robolectric doesn't.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "vip.qnjx.v.com.liulishuo.okdownload");
        // The album folder's disk, which okdownload checks for free space.
        ShadowStatFs.registerStats(AlbumUtils.getAlbumStoragePath(RuntimeEnvironment.getApplication()).getAbsolutePath(), 1 << 20, 1 << 20, 1 << 20);
        File clip = TestMedia.clip(tmp.getRoot(), "clip.mp4", 1, "320x240");
        size = clip.length();
        url = "http://127.0.0.1:" + TestServer.port + "/files/" + TestServer.stub.storeFile(Files.readAllBytes(clip.toPath()), "clip.mp4");
    }

    @Test
    public void parsedLinkIsSavedByVideoScreen() throws Exception {
        SimpleResponse parsed = ApiClient.getInstance().video().analysis(url, null).blockingFirst();
        assertEquals(200, parsed.getCode());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDownloadActivity.class)
                .putExtra("data", parsed.getData().toString());
        VideoDownloadActivity activity = Robolectric.buildActivity(VideoDownloadActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_download_video).performClick();
        TextView button = activity.findViewById(R.id.btn_download_video);
        waitFor(() -> "视频已保存到相册".equals(button.getText().toString()));

        File saved = new File(AlbumUtils.getAlbumStoragePath(activity).getAbsolutePath(), FileUtils.filenameGenerate(url, "mp4"));
        assertEquals(size, saved.length());
    }

    @Test
    public void serviceDownloadShowsInListAndPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        VideoDownloadService.DownloadBinder binder = (VideoDownloadService.DownloadBinder) service.onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoDownloadService.class), binder);
        VideoFormat format = new VideoFormat();
        format.setVideo(url);
        format.setVext("mp4");
        format.setSeparate(YesNo.NO);
        format.setSiteCode(SiteCode.MULTI_THREAD_DOWN_SUPPORT.getCode());
        AnalysisResult result = new AnalysisResult();
        result.setText("测试视频");

        binder.startTask(format, result);
        waitFor(() -> !binder.getCompletedTaskList().isEmpty());
        ExpandableListView list = Robolectric.buildActivity(VideoDownloadListActivity.class).setup().get().findViewById(R.id.expandable_list_view);
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();

        List<DownloadTask> done = binder.getCompletedTaskList();
        assertEquals("下载完成", list.getExpandableListAdapter().getGroup(0));
        assertEquals("测试视频", done.get(0).getVideoFormat().getTitle());
        assertEquals(size, new File(done.get(0).getVideoFormat().getFinalVideoPath()).length());
        assertTrue(list.performItemClick(list.getChildAt(1), 1, 0));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(done.get(0).getVideoFormat().getFinalVideoPath(), play.getStringExtra("video_path"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
