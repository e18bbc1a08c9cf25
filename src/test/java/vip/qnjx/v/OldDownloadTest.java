/*
 * Robolectric tests of the download paths, each ending on a saved file whose size or ffprobe
 * result is checked. Before each test, a one-second clip is made in a temporary folder and stored
 * on TestServer, and the okdownload provider and the album folder's disk stats are set up. Parsing
 * tests go through AnalysisActivity and follow the intent it starts. Service tests build
 * VideoDownloadService by hand, plus the live recording and convert services where needed, and
 * register their binders so any screen or service binding them reaches these instances. Completion
 * is awaited with waitFor on button text, a toast, or growth of the binder's completed task list.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qnjx.v.DownloadTest.waitFor;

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

import media.app.core.task.DownloadTask;
import media.app.core.util.YesNo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import vip.qnjx.v.bean.AnalysisResult;
import vip.qnjx.v.bean.VideoFormat;
import vip.qnjx.v.bean.media.MediaFormat;
import vip.qnjx.v.bean.media.MediaInfo;
import vip.qnjx.v.bean.media.MediaType;
import vip.qnjx.v.bean.media.SiteCode;
import vip.qnjx.v.module.analysis.AnalysisActivity;
import vip.qnjx.v.module.analysis.ImagesDownloadActivity;
import vip.qnjx.v.module.analysis.MultiFormatVideoDownloadActivity;
import vip.qnjx.v.module.analysis.VideoDownloadActivity;
import vip.qnjx.v.module.analysis.VideoDownloadListActivity;
import vip.qnjx.v.module.analysis.VideoPlayerActivity;
import app.media.FileUtils;
import lib.app.base.util.AlbumUtils;

/** The older download screens: a parsed link saved by the video screen, a chosen quality by the multi-format screen, images by the image screen; a service download in the list. */
@RunWith(RobolectricTestRunner.class)
public class OldDownloadTest {
    /**
     * Holds clip.mp4 from the setup and whatever a test generates; several tests reuse clip.mp4 by
     * name.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The served clip's URL, built from the name the stub returns when storing it.
     */
    String url;
    /**
     * The clip's byte length, which saved copies are compared against.
     */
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
    public void linkParseScreenRefusesEmptyAndItsVideoIsSaved() throws Exception {
        AccountTest.signIn(TestServer.stub.accounts.forPhone("13800000021"));
        AnalysisActivity analysis = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        // The first click, with nothing typed, must be refused with a toast.
        analysis.findViewById(R.id.btn_analyse).performClick();
        assertEquals("请将复制的链接粘贴到输入框", ShadowToast.getTextOfLatestToast());

        // The link sits after other words, so the screen must find the URL inside the text.
        analysis.inputEdit.setText("看看这个视频 " + url);
        analysis.findViewById(R.id.btn_analyse).performClick();
        // peek waits without taking the intent; get then takes it.
        waitFor(() -> shadowOf(analysis).peekNextStartedActivity() != null);
        Intent next = shadowOf(analysis).getNextStartedActivity();
        // Signing out once the parse has produced its intent means the download screen below runs
        // with no account.
        AccountTest.signIn(null);
        assertEquals(VideoDownloadActivity.class.getName(), next.getComponent().getClassName());
        VideoDownloadActivity activity = Robolectric.buildActivity(VideoDownloadActivity.class, next).setup().get();

        activity.findViewById(R.id.btn_download_video).performClick();
        TextView button = activity.findViewById(R.id.btn_download_video);
        // The button's text switching to the saved message marks the end of the download.
        waitFor(() -> "视频已保存到相册".equals(button.getText().toString()));

        // The file is named by FileUtils.filenameGenerate from the URL and extension, and it must
        // be as large as the served clip.
        File saved = new File(AlbumUtils.getAlbumStoragePath(activity).getAbsolutePath(), FileUtils.filenameGenerate(url, "mp4"));
        assertEquals(size, saved.length());
    }

    @Test
    public void multiFormatPageSavesTheChosenQuality() throws Exception {
        // clip.mp4 at 320x240 already sits in tmp, and high.mp4 at 640x480 is the quality picked
        // below, so the probed size tells which one was saved. full.mp4 is never fetched, because
        // choosing it only raises the VIP dialog.
        TestMedia.clip(tmp.getRoot(), "high.mp4", 1, "640x480");
        Files.writeString(new File(tmp.getRoot(), "page.html").toPath(), "<html><head><title>多清晰度</title></head><body><video>"
                + "<source src=\"clip.mp4\" size=\"240\"><source src=\"high.mp4\" size=\"480\"><source src=\"full.mp4\" size=\"1080\"></video></body></html>");
        // LocalSite serves tmp as a site whose base URL ends with a slash, so page.html can be
        // appended.
        String site = LocalSite.serve(tmp.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        // A binder registered so the multi-format screen's bind reaches this service, whose
        // completed list is read at the end.
        VideoDownloadService.DownloadBinder binder = (VideoDownloadService.DownloadBinder) Robolectric.buildService(VideoDownloadService.class).create().get().onBind(null);
        bindable(app, VideoDownloadService.class, binder);
        AccountTest.signIn(TestServer.stub.accounts.forPhone("13800000022"));
        AnalysisActivity analysis = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        analysis.inputEdit.setText(site + "page.html");
        analysis.findViewById(R.id.btn_analyse).performClick();
        waitFor(() -> shadowOf(analysis).peekNextStartedActivity() != null);
        Intent next = shadowOf(analysis).getNextStartedActivity();
        // Signed in while VIP, which has run out since.
        stubserver.Accounts.User expired = TestServer.stub.accounts.forPhone("13800000023");
        // Expiry is set 500 ms ahead and 600 ms are slept, so the VIP runs out about 100 ms before
        // the screen is built.
        expired.vipExpireTime = System.currentTimeMillis() + 500;
        AccountTest.signIn(expired);
        Thread.sleep(600);
        assertEquals(MultiFormatVideoDownloadActivity.class.getName(), next.getComponent().getClassName());
        MultiFormatVideoDownloadActivity activity = Robolectric.buildActivity(MultiFormatVideoDownloadActivity.class, next).setup().get();
        // Idling the main looper lets the screen lay out its format rows.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the 480 source; row 2, the 1080 one, needs VIP and opens the dialog instead.
        assertEquals("480p(标清)", ((TextView) activity.btnGroup1.getChildAt(1).findViewById(R.id.tv_format_quality)).getText().toString());
        activity.btnGroup1.getChildAt(2).performClick();
        assertEquals("下载超清版本需要VIP特权，开通会员立享特权！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_content)).getText().toString());
        AccountTest.signIn(null);

        // Signed out, the 480 row is then allowed to download.
        activity.btnGroup1.getChildAt(1).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("视频已保存至"));
        File saved = new File(binder.getCompletedTaskList().get(0).getVideoFormat().getFinalVideoPath());
        // The title comes from the page's title element, and a size of 640x480 proves high.mp4 was
        // saved rather than clip.mp4.
        assertEquals("多清晰度", binder.getCompletedTaskList().get(0).getVideoFormat().getTitle());
        assertEquals("640\n480", TestMedia.probe(saved, "stream=width,height"));
    }

    @Test
    public void multiFormatTapBeforeServiceBoundDoesNotCrash() {
        // Format data as JSON with a single 480 entry pointing at the served clip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiFormatVideoDownloadActivity.class)
                .putExtra("data", "{\"formats\":[{\"quality\":480,\"video\":\"" + url + "\",\"vext\":\"mp4\"}]}");
        // No binder is registered for VideoDownloadService, so the screen's bind gives it no service yet.
        MultiFormatVideoDownloadActivity activity = Robolectric.buildActivity(MultiFormatVideoDownloadActivity.class, intent).setup().get();
        activity.btnGroup1.getChildAt(0).performClick();
        // The tap must leave the row enabled.
        assertTrue(activity.btnGroup1.getChildAt(0).isEnabled());
    }

    @Test
    public void imagesScreenSavesTheParsedImages() throws Exception {
        File png = new File(tmp.getRoot(), "frame.png");
        // The first frame of the setup clip as a PNG, stored on the server as the image to save.
        TestMedia.run("ffmpeg", "-v", "error", "-i", new File(tmp.getRoot(), "clip.mp4").getPath(), "-frames:v", "1", png.getPath());
        String image = "http://127.0.0.1:" + TestServer.port + "/files/" + TestServer.stub.storeFile(Files.readAllBytes(png.toPath()), "frame.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesDownloadActivity.class)
                .putExtra("data", "{\"imgs\":[\"" + image + "\"]}");
        ImagesDownloadActivity activity = Robolectric.buildActivity(ImagesDownloadActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_download).performClick();
        TextView button = activity.findViewById(R.id.btn_download);
        waitFor(() -> "图集已保存到相册".equals(button.getText().toString()));

        // Named the same way as the video download, with png as the extension.
        File saved = new File(AlbumUtils.getAlbumStoragePath(activity).getAbsolutePath(), FileUtils.filenameGenerate(image, "png"));
        assertEquals(png.length(), saved.length());
    }

    @Test
    public void serviceDownloadShowsInListAndPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        VideoDownloadService.DownloadBinder binder = (VideoDownloadService.DownloadBinder) service.onBind(null);
        // This binder is registered for VideoDownloadService, so the list screen shows its tasks.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoDownloadService.class), binder);
        VideoFormat format = new VideoFormat();
        format.setVideo(url);
        format.setVext("mp4");
        format.setSeparate(YesNo.NO);
        // A single-stream MP4 task that supports multi-thread download.
        format.setSiteCode(SiteCode.MULTI_THREAD_DOWN_SUPPORT.getCode());
        AnalysisResult result = new AnalysisResult();
        result.setText("测试视频");

        // Waiting for the count to pass its value from before the call means tasks already in the
        // list do not satisfy the wait.
        int before = binder.getCompletedTaskList().size();
        binder.startTask(format, result);
        waitFor(() -> binder.getCompletedTaskList().size() > before);
        ExpandableListView list = Robolectric.buildActivity(VideoDownloadListActivity.class).setup().get().findViewById(R.id.expandable_list_view);
        // Group 0 is expanded and the looper idled, so its rows exist as children.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();

        List<DownloadTask> done = binder.getCompletedTaskList();
        assertEquals("下载完成", list.getExpandableListAdapter().getGroup(0));
        assertEquals("测试视频", done.get(0).getVideoFormat().getTitle());
        assertEquals(size, new File(done.get(0).getVideoFormat().getFinalVideoPath()).length());
        // Child 0 is the group header and child 1 the first completed task; clicking it must start
        // VideoPlayerActivity with that task's path as video_path.
        assertTrue(list.performItemClick(list.getChildAt(1), 1, 0));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(done.get(0).getVideoFormat().getFinalVideoPath(), play.getStringExtra("video_path"));
    }

    @Test
    public void separateStreamsAreMergedByConvertService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(tmp.getRoot(), "clip.mp4");
        File video = new File(tmp.getRoot(), "video.mp4");
        File audio = new File(tmp.getRoot(), "audio.m4a");
        // Stream copy splits the clip into a video-only file (-an) and an audio-only file (-vn),
        // served as the task's two URLs.
        TestMedia.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-an", "-c", "copy", video.getPath());
        TestMedia.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-vn", "-c", "copy", audio.getPath());
        String base = "http://127.0.0.1:" + TestServer.port + "/files/";
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        VideoDownloadService.DownloadBinder binder = (VideoDownloadService.DownloadBinder) service.onBind(null);
        VideoConvertService convert = Robolectric.buildService(VideoConvertService.class).create().get();
        // Only the convert service is registered, and the merge goes through it.
        bindable(app, VideoConvertService.class, convert.onBind(null));
        VideoFormat format = new VideoFormat();
        format.setVideo(base + TestServer.stub.storeFile(Files.readAllBytes(video.toPath()), "video.mp4"));
        format.setAudio(base + TestServer.stub.storeFile(Files.readAllBytes(audio.toPath()), "audio.m4a"));
        format.setVext("mp4");
        format.setAext("m4a");
        format.setSeparate(YesNo.YES);
        format.setSiteCode(SiteCode.MULTI_THREAD_DOWN_SUPPORT.getCode());

        int before = binder.getCompletedTaskList().size();
        // The call is expected to return -2 for this task.
        assertEquals(-2L, binder.startTask(format, new AnalysisResult()));
        waitFor(() -> binder.getCompletedTaskList().size() > before);

        File merged = new File(binder.getCompletedTaskList().get(0).getVideoFormat().getFinalVideoPath());
        // The merged file must land in the album folder.
        assertEquals(AlbumUtils.getAlbumStoragePath(app).getAbsolutePath(), merged.getParent());
        // The replace lets the check pass with the two streams in either order.
        assertEquals("video\naudio", TestMedia.probe(merged, "stream=codec_type").replace("audio\nvideo", "video\naudio"));
    }

    @Test
    public void liveStreamIsRecordedThenRemuxed() throws Exception {
        VideoDownloadService.DownloadBinder binder = liveServices();
        int before = binder.getCompletedTaskList().size();
        // The served one-second clip is recorded as a live flv stream; the recording ends with the
        // clip, so about one second is kept, within 0.2 s.
        binder.startTask(live(url));
        waitFor(() -> binder.getCompletedTaskList().size() > before);

        File recorded = new File(binder.getCompletedTaskList().get(0).getVideoFormat().getFinalVideoPath());
        assertTrue(recorded.getName().endsWith(".mp4"));
        assertEquals(1.0, TestMedia.duration(recorded), 0.2);
    }

    @Test
    public void stoppedLiveRecordingIsSavedWhole() throws Exception {
        int port;
        // Binding port 0 gets a free port, and the socket is closed again so ffmpeg can listen on
        // it.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A live stream: ffmpeg serves a test pattern in real time to the one client that connects.
        String stream = "http://127.0.0.1:" + port + "/live.flv";
        // -re paces the test pattern and sine tone in real time, and -listen 1 makes ffmpeg serve
        // the flv over HTTP itself; its output is discarded.
        Process source = new ProcessBuilder("ffmpeg", "-v", "error", "-re", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine", "-c:v", "libx264", "-c:a", "aac", "-flush_packets", "1", "-f", "flv", "-listen", "1", stream)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            VideoDownloadService.DownloadBinder binder = liveServices();
            Thread.sleep(1000); // the source starts listening

            int before = binder.getCompletedTaskList().size();
            long id = binder.startTask(live(stream));
            // The task is looked up by the id startTask returned, so its progress text can be
            // read.
            DownloadTask task = binder.getUncompletedTaskList().stream().filter(t -> t.getId() == id).findFirst().get();
            // The list's recording time advances; at 4 s the recording is stopped and is kept up to there.
            waitFor(() -> "00:00:04".equals(task.getTaskProcess()));
            // stopLiveTask ends the recording early, and the task then moves to the completed
            // list.
            binder.stopLiveTask(id);
            waitFor(() -> binder.getCompletedTaskList().size() > before);

            File recorded = new File(binder.getCompletedTaskList().get(0).getVideoFormat().getFinalVideoPath());
            // The recording stops a little after the 4 s mark, and the check allows 3.9 to 5.1 s.
            assertEquals(4.5, TestMedia.duration(recorded), 0.6);
        } finally {
            // The ffmpeg process is destroyed even when the test fails, so it does not keep
            // holding the port.
            source.destroy();
        }
    }

    /** The older download service, with the live recording and convert services it binds. */
    static VideoDownloadService.DownloadBinder liveServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Both services are created and their binders registered before the download service is
        // built, so anything it binds finds them.
        bindable(app, LiveDownloadService0.class, Robolectric.buildService(LiveDownloadService0.class).create().get().onBind(null));
        bindable(app, VideoConvertService.class, Robolectric.buildService(VideoConvertService.class).create().get().onBind(null));
        return (VideoDownloadService.DownloadBinder) Robolectric.buildService(VideoDownloadService.class).create().get().onBind(null);
    }

    static MediaInfo live(String url) {
        // A live MediaInfo with flv format and a fixed title; only the URL differs between tests.
        MediaInfo live = new MediaInfo();
        live.setUrl(url);
        live.setTitle("直播");
        live.setMediaType(MediaType.LIVE);
        live.setMediaFormat(new MediaFormat("flv", null));
        return live;
    }

    static void bindable(Application app, Class<?> service, android.os.IBinder binder) {
        // Only intents equal to an explicit Intent(app, service) get this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service), binder);
    }
}
