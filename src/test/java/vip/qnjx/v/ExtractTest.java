/*
 * Tests the link-extract screen against a local site of hand-written HTML pages and ffmpeg-made
 * media. openExtract() calls signIn(false), goes through consent and the home card, and builds
 * ResourceExtractActivity from the started Intent. Each test types an input, presses extract and
 * checks one result: a video downloaded to the gallery, picked images saved, text without a link
 * refused, or a 1080p format gated behind signIn(true).
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.media.DownloadServiceHolder;
import app.media.FormatInfo;
import app.media.HomeFragment;
import app.media.ListFragment;
import app.media.MediaItemHolder;
import app.media.SelectableItem;
import app.media.MediaDownloadManager;
import app.media.MediaDownloadTask;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.ResourceExtractActivity;

/** Link extract: a page's video found by the stand-in server and downloaded to the gallery; its rules. */
@RunWith(RobolectricTestRunner.class)
public class ExtractTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Only the test server starts here; each test writes its own page and starts serving the
     * folder itself.
     */
    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /**
     * Clears the sign-in state set by openExtract(), and the signIn(true) of
     * format1080pIsForVipOnly, so it does not reach the next test.
     */
    @After
    public void signOut() {
        LocalSite.signIn(null);
    }

    /** Home card to the extract screen, behind the login gate. */
    private ResourceExtractActivity openExtract() {
        LocalSite.signIn(false);
        MainActivity main = LocalSite.mainAfterConsent();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        home.binding.executePendingBindings();
        home.requireView().findViewById(R.id.cl_home_re).performClick();
        // The looper is idled before reading the next started activity, so the card's click
        // handler has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ResourceExtractActivity.class, next).setup().get();
    }

    @Test
    public void extractedLinkDownloadsItsVideoToTheGallery() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 1, "320x240");
        Files.writeString(new File(dir.getRoot(), "page.html").toPath(),
                "<html><head><title>测试视频</title></head><body><video src=\"clip.mp4\"></video></body></html>");
        String site = LocalSite.serve(dir.getRoot());
        ResourceExtractActivity extract = openExtract();

        // The link is preceded by other text, so the screen must find the URL inside free text,
        // not take the whole input as the address.
        extract.binding.edtReInput.setText("看看这个 " + site + "page.html");
        extract.binding.btnExtract.performClick();
        LocalSite.await(() -> extract.binding.llReResult.getVisibility() == View.VISIBLE);
        // The page's single video tag gives exactly one video result.
        assertEquals(1, extract.reVideoResultFragment.items.size());

        extract.reVideoResultFragment.binding.secondaryButton.performClick();
        MediaDownloadManager manager = (MediaDownloadManager) DownloadServiceHolder.getInstance();
        // The page's title becomes the task's name, which is how this task is found among the
        // manager's tasks.
        LocalSite.await(() -> manager.tasks.stream().anyMatch(t -> t.status == 12 && t.name.equals("测试视频")));
        MediaDownloadTask task = manager.tasks.stream().filter(t -> t.name.equals("测试视频")).findFirst().get();
        // Copied into the gallery (the MediaStore video row, in DCIM/qnqsy) whole.
        assertTrue(task.contentUri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
        ContentValues row = shadowOf(extract.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/qnqsy", row.get(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("测试视频.mp4", row.get(MediaStore.MediaColumns.DISPLAY_NAME));
        // Equal sizes show that the whole clip was stored, with nothing cut off or re-encoded to
        // another length.
        assertEquals(Files.size(clip.toPath()), task.fileSize);
    }

    @Test
    public void extractedImagesPickedAreSavedToTheGallery() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 1, "320x240");
        TestMedia.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-frames:v", "1", new File(dir.getRoot(), "a.png").getPath());
        // b.png is scaled to 160x120 while a.png keeps 320x240, so the saved file's size shows
        // which picture was written.
        TestMedia.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-frames:v", "1", "-s", "160x120", new File(dir.getRoot(), "b.png").getPath());
        Files.writeString(new File(dir.getRoot(), "page.html").toPath(),
                "<html><head><title>测试图片</title></head><body><img src=\"a.png\"><img src=\"b.png\"></body></html>");
        String site = LocalSite.serve(dir.getRoot());
        ResourceExtractActivity extract = openExtract();
        extract.binding.edtReInput.setText(site + "page.html");
        extract.binding.btnExtract.performClick();
        LocalSite.await(() -> extract.binding.llReResult.getVisibility() == View.VISIBLE);
        ListFragment images = extract.reImageResultFragment;
        // Page 1 of the view pager is selected once the result shows, the page the image fragment
        // is on.
        assertEquals(1, extract.binding.viewPager.getCurrentItem());
        // The result pages are laid out, and their views made, once the result shows.
        LocalSite.await(() -> images.binding != null && images.binding.recyclerView.findViewHolderForAdapterPosition(1) != null);

        // Every picture starts picked: the first one unpicked; the gallery row that the save inserts gets its bytes written to a file.
        ((MediaItemHolder) images.binding.recyclerView.findViewHolderForAdapterPosition(0)).binding.selectButton.performClick();
        File saved = new File(dir.getRoot(), "gallery.jpg");
        // TestMedia.gallery is set before the save so the gallery row inserted for the picture
        // gets its bytes written to gallery.jpg.
        ShadowContentResolver gallery = TestMedia.gallery(extract.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved);
        images.binding.saveButton.performClick();
        LocalSite.await(() -> extract.getString(R.string.common_save_success).equals(ShadowToast.getTextOfLatestToast()));
        ContentValues row = gallery.getInsertStatements().get(0).getContentValues();
        // One insert: only b.png was still picked, so only one picture is saved.
        assertEquals(1, gallery.getInsertStatements().size());
        assertEquals("DCIM/qnqsy", row.get(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("测试图片.jpg", row.get(MediaStore.MediaColumns.DISPLAY_NAME));
        // 160x120 is b.png's size, so the saved bytes come from the picture left picked and not
        // the one unpicked.
        assertEquals("160\n120", TestMedia.probe(saved, "stream=width,height"));
    }

    @Test
    public void inputWithoutLinkIsRefused() {
        ResourceExtractActivity extract = openExtract();
        // The input has no URL at all, so the screen refuses it with a toast instead of starting
        // an extract.
        extract.binding.edtReInput.setText("没有链接");
        extract.binding.btnExtract.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(extract.getString(R.string.re_input_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(extract.binding.llReResult.getVisibility() == View.VISIBLE);
    }

    /** A page offering its video in 720p and 1080p with the sound apart: the server answers both qualities. */
    @Test
    public void format1080pIsForVipOnly() throws Exception {
        // The page lists two video sources with size attributes and one audio source; none of
        // these files are made, since only the format list and its selection are checked.
        Files.writeString(new File(dir.getRoot(), "page.html").toPath(), "<html><body><video><source src=\"v720.mp4\" size=\"720\">"
                + "<source src=\"v1080.mp4\" size=\"1080\"><source src=\"sound.m4a\" type=\"audio/mp4\"></video></body></html>");
        String site = LocalSite.serve(dir.getRoot());
        ResourceExtractActivity extract = openExtract();
        extract.binding.edtReInput.setText(site + "page.html");
        extract.binding.btnExtract.performClick();
        LocalSite.await(() -> extract.binding.llReResult.getVisibility() == View.VISIBLE);
        RecyclerView formats = extract.reVideoResultFragment.binding.rvReResultVideoFormat;
        LocalSite.await(() -> formats.findViewHolderForAdapterPosition(1) != null);
        List<FormatInfo> list = ((SelectableItem) extract.reVideoResultFragment.items.get(0)).getFormats();
        assertEquals(List.of("720p", "1080p"), list.stream().map(FormatInfo::getQualityLabel).toList());

        // Position 1 of the format list is 1080p; clicking it before the VIP sign-in shows the
        // hint dialog and keeps the selection unchanged.
        formats.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("1080p 画质仅限会员下载", ((TextView) hint.findViewById(R.id.tv_dialog_message_content)).getText().toString());
        // The FormatInfo objects are read from the same list before and after the click, so the
        // selection flags are changed on these objects in place.
        assertTrue(list.get(0).selected);
        assertFalse(list.get(1).selected);

        hint.dismiss();
        LocalSite.signIn(true);
        // After signIn(true), the same click on the same holder moves the selection from 720p to
        // 1080p.
        formats.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(list.get(0).selected);
        assertTrue(list.get(1).selected);
    }
}
