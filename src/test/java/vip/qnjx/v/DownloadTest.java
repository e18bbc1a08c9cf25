package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import app.media.AppExecutors;
import app.media.DownloadTrack;
import app.media.MediaDownloadManager;
import app.media.MediaDownloadTask;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import vip.qnjx.v.ui.activity.DownloadListActivity;
import vip.qnjx.v.ui.activity.SplashActivity;

/** The download manager as the app starts it: a queued download runs, lands in the list and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    HttpServer files;

    @Before
    public void servers() throws Exception {
        TestServer.start();
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "320x240");
        File video = new File(dir.getRoot(), "v.mp4");
        File audio = new File(dir.getRoot(), "a.m4a");
        TestMedia.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-an", "-c", "copy", video.getPath());
        TestMedia.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-vn", "-c", "copy", audio.getPath());
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            File file = new File(dir.getRoot(), exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().add("Content-Type", file.getName().endsWith("m4a") ? "audio/mp4" : "video/mp4");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
    }

    @After
    public void stop() {
        files.stop(0);
    }

    @Test
    public void separateStreamsAreDownloadedMergedListedAndDeleted() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaDownloadManager manager = (MediaDownloadManager) ((QNApp) RuntimeEnvironment.getApplication()).mediaDownloadService;

        String base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
        MediaDownloadTask task = (MediaDownloadTask) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                manager.enqueueTask(new String[]{base + "v.mp4", base + "a.m4a"}, "clip", "", true, new HashMap<>(), "video", "mp4",
                        Arrays.asList(new DownloadTrack(base + "v.mp4", "video", "mp4"), new DownloadTrack(base + "a.m4a", "audio", "m4a")),
                        null, null, c));
        waitFor(() -> task.status == 12 || task.status == 3 || task.status == 8 || task.status == 11);
        assertEquals(task.errorMessage, 12, task.status);
        // The gallery holds the merged file: both streams in one mp4
        File saved = new File(dir.getRoot(), "saved.mp4");
        Files.copy(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(task.contentUri)), saved.toPath());
        assertEquals("video\naudio", TestMedia.probe(saved, "stream=codec_type"));

        // Listed among the finished downloads; its row's button deletes a finished task (toggleDownload).
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).create().get();
        assertTrue(list.getItems().indexOf(task) > 0);
        list.toggleDownload(task);
        waitFor(() -> !list.getItems().contains(task));
        assertFalse(manager.tasks.contains(task));
        assertTrue(AppExecutors.io().submit(() -> manager.mediaDownloadTaskDao.queryAll()).get().isEmpty());
        waitFor(() -> !new File(task.filePath).exists());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
