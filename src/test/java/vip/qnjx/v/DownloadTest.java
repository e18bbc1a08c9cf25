/*
 * Drives MediaDownloadManager, as the app creates it after the consent screen, against a local
 * HTTP site of ffmpeg-made media. Tests queue tasks through enqueueTask, poll a task's status with
 * waitFor, and check the result through the saved gallery copy, probed by ffprobe. Covered cases:
 * separate video and audio streams merged into one file, HLS master playlists with relative or
 * absolute variant addresses, a failed fetch retried from its list row, and deletion. Deletion is
 * checked to remove the task from the list, the manager, the database and the disk.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import app.media.AppExecutors;
import app.media.DownloadItemHolder;
import app.media.DownloadTrack;
import app.media.FileDownloadTask;
import app.media.MediaDownloadManager;
import app.media.MediaDownloadTask;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import vip.qnjx.v.ui.activity.DownloadListActivity;

/** The download manager as the app starts it: a queued download runs, lands in the list and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    String site;

    @Before
    public void servers() throws Exception {
        TestServer.start();
        // A two-second 320x240 clip with both streams; v.mp4 keeps only its video (-an) and a.m4a
        // only its audio (-vn), both stream-copied.
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "320x240");
        File video = new File(dir.getRoot(), "v.mp4");
        File audio = new File(dir.getRoot(), "a.m4a");
        TestMedia.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-an", "-c", "copy", video.getPath());
        TestMedia.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-vn", "-c", "copy", audio.getPath());
        site = LocalSite.serve(dir.getRoot());
    }

    @Test
    public void separateStreamsAreDownloadedMergedListedAndDeleted() throws Exception {
        MediaDownloadManager manager = consented();
        MediaDownloadTask task = enqueueStreams(manager, "a.m4a");
        waitFor(() -> ended(task));
        // Passing errorMessage as the assertion message shows why the download stopped if the
        // status is not 12.
        assertEquals(task.errorMessage, 12, task.status);
        // The gallery holds the merged file: both streams in one mp4
        assertEquals("video\naudio", TestMedia.probe(saved(task), "stream=codec_type"));

        // Listed among the finished downloads; its row's button deletes a finished task (toggleDownload).
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).create().get();
        // Index greater than 0: position 0 of the list is not a task row, and the finished task
        // comes after it.
        assertTrue(list.getItems().indexOf(task) > 0);
        list.toggleDownload(task);
        waitFor(() -> !list.getItems().contains(task));
        assertFalse(manager.tasks.contains(task));
        // The DAO query runs on the io executor and the test blocks on the Future, so the database
        // is not read on the test thread; no stored row may keep the deleted task's id.
        assertTrue(AppExecutors.io().submit(() -> manager.mediaDownloadTaskDao.queryAll()).get().stream().noneMatch(t -> t.id == task.id));
        waitFor(() -> !new File(task.filePath).exists());
    }

    /** A playlist (a master playlist naming its variant) is fetched with its segments, joined into an mp4 and saved. */
    @Test
    public void hlsPlaylistIsDownloadedJoinedAndSaved() throws Exception {
        MediaDownloadManager manager = consented();
        File hls = new File(dir.getRoot(), "hls");
        hls.mkdir();
        // -g 25 sets a keyframe interval of 25 frames, so the one-second segments (-hls_time 1)
        // can each start on a keyframe. -hls_list_size 0 keeps every segment in index.m3u8, and
        // -master_pl_name writes master.m3u8 beside it, naming the variant by a relative path.
        TestMedia.run("ffmpeg", "-v", "error", "-i", new File(dir.getRoot(), "clip.mp4").getPath(), "-c:a", "copy", "-c:v", "libx264", "-g", "25",
                "-f", "hls", "-hls_time", "1", "-hls_list_size", "0", "-master_pl_name", "master.m3u8", new File(hls, "index.m3u8").getPath());
        MediaDownloadTask task = enqueue(manager, site + "hls/master.m3u8", "m3u8");
        waitFor(() -> ended(task));
        assertEquals(task.errorMessage, 12, task.status);
        File saved = saved(task);
        // ffprobe's format name for the mp4 family shows the segments were joined into an mp4
        // container, not left as MPEG-TS.
        assertEquals("mov,mp4,m4a,3gp,3g2,mj2", TestMedia.probe(saved, "format=format_name"));
        assertEquals(TestMedia.duration(new File(dir.getRoot(), "clip.mp4")), TestMedia.duration(saved), 0.1);
    }

    /** A master playlist naming its variant by its full address is followed to that address. */
    @Test
    public void hlsMasterNamingItsVariantByFullAddressIsDownloaded() throws Exception {
        MediaDownloadManager manager = consented();
        File hls = new File(dir.getRoot(), "hls");
        hls.mkdir();
        TestMedia.run("ffmpeg", "-v", "error", "-i", new File(dir.getRoot(), "clip.mp4").getPath(), "-c:a", "copy", "-c:v", "libx264", "-g", "25",
                "-f", "hls", "-hls_time", "1", "-hls_list_size", "0", new File(hls, "index.m3u8").getPath());
        // A master playlist written by hand with one variant given as an absolute URL on this
        // site, to be compared with ffmpeg's relative one.
        Files.write(new File(hls, "master.m3u8").toPath(), ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=500000\n" + site + "hls/index.m3u8\n").getBytes());
        MediaDownloadTask task = enqueue(manager, site + "hls/master.m3u8", "m3u8");
        waitFor(() -> ended(task));
        assertEquals(task.errorMessage, 12, task.status);
        assertEquals(TestMedia.duration(new File(dir.getRoot(), "clip.mp4")), TestMedia.duration(saved(task)), 0.1);
    }

    /** A download whose file is missing fails with the server's answer shown in its row; the row's retry fetches it once it is there. */
    @Test
    public void failedDownloadShowsItsErrorAndIsRetriedFromItsRow() throws Exception {
        MediaDownloadManager manager = consented();
        // late.mp4 does not exist yet, so the server's reply fails and the task stops with status
        // 3; the file is copied in later, before the retry.
        MediaDownloadTask task = enqueue(manager, site + "late.mp4", "mp4");
        waitFor(() -> task.status == 3);
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        int at = list.getItems().indexOf(task);
        list.binding.rvDownloads.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadItemHolder row = (DownloadItemHolder) list.binding.rvDownloads.findViewHolderForAdapterPosition(at);
        // The row's error text is the prefix string formatted with "response failure", the reason
        // this failed fetch records.
        assertEquals(list.getString(R.string.dl_error_reason_prefix, "response failure"), row.binding.errorView.getText().toString());

        Files.copy(new File(dir.getRoot(), "clip.mp4").toPath(), new File(dir.getRoot(), "late.mp4").toPath());
        // The retry reuses the same task object, so the waits below watch the same status field.
        row.binding.refreshButton.performClick();
        waitFor(() -> ended(task));
        assertEquals(task.errorMessage, 12, task.status);
        assertTrue(list.getSuccessItems().contains(task));
        assertEquals("video\naudio", TestMedia.probe(saved(task), "stream=codec_type"));
    }

    /** A download whose second stream is missing fails; deleting it from the list also deletes the stream it had fetched. */
    @Test
    public void deletingAFailedDownloadDeletesTheStreamItFetched() throws Exception {
        MediaDownloadManager manager = consented();
        // late.m4a is never created: the video stream downloads, the audio fails, and the whole
        // task ends with status 3.
        MediaDownloadTask task = enqueueStreams(manager, "late.m4a");
        waitFor(() -> ended(task));
        // The file task at index 0 is the one whose file is fetched; its file exists on disk after
        // the task has failed.
        FileDownloadTask video = manager.fileDownloadService.getTasksByIds(task.taskIds()).get(0);
        waitFor(() -> video.status == 3);
        assertEquals(3, task.status);
        assertTrue(new File(video.filePath).exists());

        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).create().get();
        list.toggleDownload(task);
        waitFor(() -> !list.getItems().contains(task));
        // Deleting the failed media task must also remove the partial stream file it left behind.
        waitFor(() -> !new File(video.filePath).exists());
    }

    /**
     * Goes through the consent screen first, then takes the download service the application
     * object holds, the manager the app itself set up.
     */
    MediaDownloadManager consented() {
        LocalSite.mainAfterConsent();
        return (MediaDownloadManager) ((QNApp) RuntimeEnvironment.getApplication()).mediaDownloadService;
    }

    /** One video queued as the browser's download button does. */
    static MediaDownloadTask enqueue(MediaDownloadManager manager, String url, String extension) throws InterruptedException {
        // kotlinx runBlocking blocks the test thread until the suspending enqueueTask returns,
        // passing the coroutine's continuation as the last argument. The one URL is given both as
        // the address list and as a single video track.
        return (MediaDownloadTask) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                manager.enqueueTask(new String[]{url}, "clip", "", false, new HashMap<>(), "video", extension,
                        Arrays.asList(new DownloadTrack(url, "video", extension)), null, null, c));
    }

    /** This machine's v.mp4 and the named audio queued as one download of separate streams, to be merged. */
    MediaDownloadTask enqueueStreams(MediaDownloadManager manager, String audio) throws InterruptedException {
        // The fourth argument is true here and false in enqueue(); two tracks, video then audio,
        // are given under a video media type with mp4 extension.
        return (MediaDownloadTask) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                manager.enqueueTask(new String[]{site + "v.mp4", site + audio}, "clip", "", true, new HashMap<>(), "video", "mp4",
                        Arrays.asList(new DownloadTrack(site + "v.mp4", "video", "mp4"), new DownloadTrack(site + audio, "audio", "m4a")),
                        null, null, c));
    }

    /** The gallery's copy of the task's file. */
    File saved(MediaDownloadTask task) throws Exception {
        // ffprobe needs a file path, so the content URI's bytes are copied into the temporary
        // folder under a name keyed by the task id.
        File saved = new File(dir.getRoot(), "saved" + task.id + ".mp4");
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(task.contentUri))) {
            Files.copy(in, saved.toPath());
        }
        return saved;
    }

    /** Finished (12), or stopped by a failed download (3), ffmpeg run (8) or gallery save (11). */
    static boolean ended(MediaDownloadTask task) {
        return task.status == 12 || task.status == 3 || task.status == 8 || task.status == 11;
    }

    /**
     * Polls up to 600 times, 50 ms apart (about 30 s), idling the main looper each time. The last
     * idle and assertTrue make a timeout fail the test instead of letting it continue.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
