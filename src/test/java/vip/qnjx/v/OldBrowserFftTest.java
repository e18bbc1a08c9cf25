/*
 * Robolectric tests that drive two app features against the local TestServer and check what each
 * one shows. The first test hands the browser's web view client two fake subresource requests: a
 * page and a served MP4. It expects only the video to appear in the sniffed list and the tip. The
 * second test fakes a connected Wi-Fi network at loopback and hands FFTActivity a service built by
 * hand. It then uploads a generated PNG with a multipart POST and follows the file to the album
 * folder, the screen's list, the service's /files listing and the image preview.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qnjx.v.AccountTest.until;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import lib.app.base.util.AlbumUtils;
import vip.qnjx.v.bean.media.MediaType;
import vip.qnjx.v.module.analysis.ImagePreviewActivity;
import vip.qnjx.v.module.browser.BrowserActivity;
import vip.qnjx.v.module.fft.FFTActivity;
import vip.qnjx.v.module.fft.FFTService;

/** The older browser's sniffing and the Wi-Fi file transfer service. */
@RunWith(RobolectricTestRunner.class)
public class OldBrowserFftTest {

    /**
     * The server must be up before either test, since both build their URLs from its port.
     */
    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void pageMediaRequestIsSniffedIntoList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-second 320x240 clip whose bytes the stub stores; the name the stub returns becomes
        // the /files/ path.
        File clip = TestMedia.clip(app.getCacheDir(), "clip.mp4", 1, "320x240");
        String base = "http://127.0.0.1:" + TestServer.port + "/";
        String video = base + "files/" + TestServer.stub.storeFile(Files.readAllBytes(clip.toPath()), "clip.mp4");
        // Opening the browser on a served page through ACTION_VIEW gives a set-up web view whose
        // client can be called directly.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(base + "pages/agreement.html"))).setup().get();

        // The HTML page goes first, so the single-item wait and the URL check below also show that
        // a page request is not listed.
        browser.webView.getWebViewClient().shouldInterceptRequest(browser.webView, get(base + "pages/privacy.html"));
        browser.webView.getWebViewClient().shouldInterceptRequest(browser.webView, get(video));
        // The media list and then its adapter are polled rather than asserted at once.
        until(() -> browser.detectedMediaList.size() == 1);
        until(() -> browser.snifferListView.getAdapter() != null && browser.snifferListView.getAdapter().getCount() == 1);
        assertEquals(video, browser.detectedMediaList.get(0).getUrl());
        assertEquals(MediaType.VIDEO, browser.detectedMediaList.get(0).getMediaType());
        assertEquals("发现1个直播/视频", browser.topDownloadTipText.getText().toString());
    }

    @After
    public void hideWindows() {
        // Undoes the property the upload test sets, so later tests get Robolectric's default
        // window visibility again.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fileUploadedOverHttpLandsInFolderAndIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco loads into a drawee only when its window is visible; Robolectric marks windows visible only when asked.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // The service is created by hand and its binder registered for the screen's bind intent,
        // so FFTActivity works with this instance and the test can read its port.
        ServiceController<FFTService> service = Robolectric.buildService(FFTService.class).create();
        Intent bind = new Intent(app, FFTService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FFTService.class), service.get().onBind(bind));
        FFTActivity fft = Robolectric.buildActivity(FFTActivity.class).setup().get();
        // The screen must first be connected to a running service; the copy button showing is then
        // awaited before the address is read.
        until(() -> fft.service != null && fft.service.isRunning());
        until(() -> fft.copyButton.isShown());
        String address = fft.addressView.getText().toString();
        assertEquals("http://127.0.0.1:" + service.get().port, address);

        File picture = new File(app.getCacheDir(), "photo.png");
        // ffmpeg writes one red 64x48 frame, a real PNG that the thumbnail and the preview can
        // decode.
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=red:s=64x48", "-frames:v", "1", picture.getPath());
        byte[] bytes = Files.readAllBytes(picture.toPath());
        String answer = upload(address, "photo.png", bytes);
        // The response body is the failure message; success is a JSON field code equal to 0.
        assertTrue(answer, answer.contains("\"code\":0"));
        // The upload keeps its sent name, and its bytes land unchanged in the album folder.
        File landed = new File(AlbumUtils.getAlbumStoragePath(app).getAbsolutePath(), "photo.png");
        assertArrayEquals(bytes, Files.readAllBytes(landed.toPath()));

        LinearLayout received = fft.receivedListLayout;
        until(() -> received.getChildCount() == 1);
        View row = received.getChildAt(0);
        assertEquals("photo.png", ((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
        // The thumbnail only gets an image because windows were marked visible above.
        until(() -> ((SimpleDraweeView) row.findViewById(R.id.thumbnail_image)).getHierarchy().hasImage());
        // The service's own listing must also name the file.
        String list = read(new URL(address + "/files").openConnection().getInputStream().readAllBytes());
        assertTrue(list, list.contains("\"name\":\"photo.png\""));

        // Tapping the row starts an activity; feeding its intent to ImagePreviewActivity checks
        // that the preview loads the picture.
        row.performClick();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(fft).getNextStartedActivity()).setup().get();
        until(() -> ((SimpleDraweeView) preview.findViewById(R.id.image)).getHierarchy().hasImage());
        // Destroying the service ends it, so it does not outlive the test.
        service.destroy();
    }

    /**
     * Posts one file part to address/upload as hand-written multipart/form-data with boundary XyZ:
     * a part header naming field "file" and the filename, a blank line, the raw bytes, then the
     * closing "--XyZ--". The part type is text/plain whatever the bytes are. The response body
     * comes back as UTF-8, and an error status makes getInputStream throw.
     */
    static String upload(String address, String name, byte[] bytes) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address + "/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        return read(c.getInputStream().readAllBytes());
    }

    /**
     * Every response here is decoded as UTF-8.
     */
    static String read(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A minimal subresource GET for the URL: not the main frame, with no redirect, gesture or
     * headers. This is all the intercept calls above need to pass in.
     */
    static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
