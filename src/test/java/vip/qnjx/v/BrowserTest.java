/*
 * Tests the resource browser end to end against a local HTTP site built in a temporary folder.
 * server() starts the test server, makes a one-second 440 Hz song.mp3 with ffmpeg, serves the
 * folder and calls LocalSite.signIn(false). sniffedRow() opens the browser from the home card,
 * feeds it two requests for song.mp3 and returns the listed row. Each test then drives that row's
 * download or play button and checks the download manager, the download list, the player screen,
 * or the daily-limit dialog.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.TextView;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import app.media.DownloadItemHolder;
import app.media.DownloadServiceHolder;
import app.media.HomeFragment;
import app.media.ListItemBinding;
import app.media.MediaDownloadManager;
import app.media.MediaDownloadTask;
import app.media.MediaViewHolder;
import app.media.PlayerController;
import app.media.PreferenceStore;
import app.media.SimpleViewHolder;
import java.io.File;
import java.util.Map;
import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import vip.qnjx.v.ui.activity.DownloadListActivity;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.MediaPlayActivity;
import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/** The resource browser: a media request of a page sniffed, listed, played and downloaded; the download list; the daily rule. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Base address returned by LocalSite.serve; the tests append file names directly, so it ends
     * in a separator.
     */
    String site;

    /**
     * Runs before every test, so each test starts with a fresh server, a fresh song.mp3 and a
     * fresh served folder.
     */
    @Before
    public void server() throws Exception {
        TestServer.start();
        // The ffmpeg lavfi sine source writes a one-second tone; sniffedAudioPlays depends on that
        // one second for its "00:00:01" label and its progress maximum of about 1000.
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                new File(dir.getRoot(), "song.mp3").getPath());
        site = LocalSite.serve(dir.getRoot());
        LocalSite.signIn(false);
    }

    /**
     * Calls signIn with null so the sign-in state set in server() is not left behind for the next
     * test.
     */
    @After
    public void signOut() {
        LocalSite.signIn(null);
    }

    /** Home card to the browser, whose page (as the WebView does) requests song.mp3 twice; the sniffed row's buttons. */
    private ListItemBinding sniffedRow(ResourceBrowserActivity[] out) throws Exception {
        MainActivity main = LocalSite.mainAfterConsent();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        home.binding.executePendingBindings();
        home.requireView().findViewById(R.id.cl_home_rb).performClick();
        // The home card click only records an Intent in the shadow; the browser is built from that
        // Intent so it gets the same extras as in the app.
        ResourceBrowserActivity browser = Robolectric.buildActivity(ResourceBrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The one-element array gives the caller the browser as a second result, next to the
        // returned row binding.
        out[0] = browser;
        Uri media = Uri.parse(site + "song.mp3");
        // A hand-made request with the same shape as one the WebView would pass: a sub-resource
        // GET (not the main frame), with no redirect or gesture, and a Referer naming the page
        // that embeds the song.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return media; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of("Referer", site + "page.html"); }
        };
        // The page asks for the file twice; it is listed once (a count row, then the file).
        shadowOf(browser.binding.webView).getWebViewClient().shouldInterceptRequest(browser.binding.webView, request);
        shadowOf(browser.binding.webView).getWebViewClient().shouldInterceptRequest(browser.binding.webView, request);
        // The refresh icon makes the browser show what it has sniffed; the list fills in
        // asynchronously, so the code polls until position 1 has a view holder.
        browser.binding.refreshIcon.performClick();
        RecyclerView list = browser.binding.downloadList;
        LocalSite.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The probe tasks of the sniff service run in the background; blocking on each Future and
        // then idling the main looper lets their results reach the adapter before the item count
        // is checked.
        for (Object fetch : browser.getMediaSniffService().tasks) {
            ((Future<?>) fetch).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the file row, the one after the count row; its binding holds the download
        // and play buttons the tests use.
        return ((MediaViewHolder) list.findViewHolderForAdapterPosition(1)).binding;
    }

    @Test
    public void sniffedAudioDownloadsAndIsListedAsFinished() throws Exception {
        ResourceBrowserActivity[] browser = new ResourceBrowserActivity[1];
        sniffedRow(browser).downloadButton.performClick();
        MediaDownloadManager manager = (MediaDownloadManager) DownloadServiceHolder.getInstance();
        // Polls until the manager holds a task for this site with status 12, the status
        // DownloadTest's ended() treats as finished.
        LocalSite.await(() -> manager.tasks.stream().anyMatch(t -> t.status == 12 && t.urls.contains(site)));
        MediaDownloadTask task = manager.tasks.stream().filter(t -> t.urls.contains(site)).findFirst().get();
        assertEquals("audio", task.mediaType);
        assertTrue(task.contentUri.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));

        // The share icon starts DownloadListActivity; it is built from that Intent and the looper
        // is idled so the list binds.
        browser[0].binding.shareIcon.performClick();
        Intent next = shadowOf(browser[0]).getNextStartedActivity();
        DownloadListActivity downloads = Robolectric.buildActivity(DownloadListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = downloads.binding.rvDownloads;
        int at = downloads.getItems().indexOf(task);
        // RecyclerView has holders only for rows that are laid out, so each lookup scrolls to the
        // row first and idles the looper.
        rows.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadItemHolder row = (DownloadItemHolder) rows.findViewHolderForAdapterPosition(at);
        assertEquals(View.VISIBLE, row.binding.tvDlcDate.getVisibility());
        int last = downloads.getItems().size() - 1;
        rows.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        // The last adapter position has a different row type, a SimpleViewHolder, rather than a
        // download row.
        assertTrue(rows.findViewHolderForAdapterPosition(last) instanceof SimpleViewHolder);
    }

    /** The sniffed row's play button plays the file from the page's site: its length reaches the screen, the button pauses and plays. */
    @Test
    public void sniffedAudioPlays() throws Exception {
        // Sets up TestMedia's decoders before anything plays, so the player can decode the mp3.
        TestMedia.decoders();
        ResourceBrowserActivity[] browser = new ResourceBrowserActivity[1];
        sniffedRow(browser).playButton.performClick();
        ActivityController<MediaPlayActivity> screen = Robolectric.buildActivity(MediaPlayActivity.class, shadowOf(browser[0]).getNextStartedActivity()).create();
        PlayerController player = screen.get().mediaPlayService;
        // Set after create() and before start(), once the activity has made its PlayerController
        // but before the screen starts.
        player.progressIntervalMs = 50;
        MediaPlayActivity play = screen.start().resume().visible().get();
        ToolScreen.until(player::isPlaying);
        // The progress bar's maximum is in milliseconds: ffprobe reports about 1.0 s for song.mp3,
        // so the maximum is about 1000, within 100.
        assertEquals(TestMedia.duration(new File(dir.getRoot(), "song.mp3")) * 1000, play.binding.progressBar.getMax(), 100);
        assertEquals("00:00:01", play.binding.durationText.getText().toString());

        play.binding.mediaControllerButton.performClick();
        ToolScreen.until(() -> !player.isPlaying());
        // Pausing leaves the player in STATE_READY rather than ended or idle, so the second click
        // can resume without preparing again.
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        play.binding.mediaControllerButton.performClick();
        ToolScreen.until(player::isPlaying);
    }

    @Test
    public void withoutVipOneDownloadADay() throws Exception {
        ResourceBrowserActivity[] browser = new ResourceBrowserActivity[1];
        ListItemBinding row = sniffedRow(browser);
        row.downloadButton.performClick();
        MediaDownloadManager manager = (MediaDownloadManager) DownloadServiceHolder.getInstance();
        LocalSite.await(() -> manager.tasks.stream().anyMatch(t -> t.status == 12 && t.urls.contains(site)));
        // The first download is finished at this point, so this second click on the same day is
        // the one that must be refused.
        row.downloadButton.performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(browser[0].getString(R.string.join_vip_title_1),
                ((TextView) refused.findViewById(R.id.tv_dialog_message_title)).getText().toString());

        refused.dismiss();
        // A day after that download (the app reads the wall clock, so the stored time goes back) it is allowed again.
        PreferenceStore store = PreferenceStore.getInstance();
        // 86,400,000 ms is 24 hours; one extra millisecond moves the stored time strictly more
        // than a day into the past.
        store.putLong("LAST_DOWNLOAD_MEDIA_RESOURCE_TIME", store.getLong("LAST_DOWNLOAD_MEDIA_RESOURCE_TIME") - 86_400_001L);
        row.downloadButton.performClick();
        // No new dialog: the latest one is still the dismissed refusal, so this click went through
        // to a second finished task.
        assertTrue(ShadowDialog.getLatestDialog() == refused);
        LocalSite.await(() -> manager.tasks.stream().filter(t -> t.status == 12 && t.urls.contains(site)).count() == 2);
    }
}
