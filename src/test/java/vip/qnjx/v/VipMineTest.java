/*
 * Before each test, the splash screen runs and agrees to the consent dialog if one shows.
 * MainActivity then opens on its Mine tab, and the test waits until the app's config carries the
 * stub server's share title. Each test signs in the stub's user for a phone number of its own and
 * taps a Mine button through tap, which returns the intent that the click started. The stub
 * server's state lasts for the whole JVM, so orders and uploads are looked up per user. After each
 * test the session is cleared and the picker's click timer is reset.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qnjx.v.AccountTest.signIn;
import static vip.qnjx.v.AccountTest.until;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.media.AppConfigServiceImpl;
import app.media.DownloadServiceHolder;
import app.media.MediaDownloadManager;
import app.media.MediaDownloadTask;
import app.media.MineFragment;
import app.media.UserSessionManager;
import app.media.WxMessageBus;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubserver.Accounts;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.SendVipActivity;
import vip.qnjx.v.ui.activity.SplashActivity;
import vip.qnjx.v.ui.activity.VipActivity;
import vip.qnjx.v.wxapi.WXPayEntryActivity;

/** The Mine tab's VIP purchase, send VIP, share and clear cache, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VipMineTest {
    MainActivity main;
    MineFragment mine;

    @Before
    public void mineTab() throws Exception {
        TestServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null when no dialog was made, so only a consent dialog that is
        // showing gets agreed to.
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.btn_agree).performClick();
        }
        AccountTest.idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.tvBottomNavMine.performClick();
        // Index 1 holds the Mine fragment once its tab is clicked; any other type there fails the
        // cast.
        mine = (MineFragment) main.fragments.get(1);
        String title = (String) TestServer.stub.appConfig.get("share_title");
        until(() -> title.equals(AppConfigServiceImpl.getInstance().config.getValue().getShareTitle()));
    }

    @After
    public void signOut() {
        signIn(null);
        // The picker keeps its last click time across tests, whose clocks all start anew.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    Intent tap(int id) {
        mine.requireView().findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the recorded list, so each tap sees only
        // what it started, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void vipPurchaseEndsUnpaid() throws Exception {
        // Each test uses its own phone number and so its own stub user, which keeps its orders
        // apart in the server's shared state.
        Accounts.User user = TestServer.stub.accounts.forPhone("13900000001");
        signIn(user);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, tap(R.id.vip_button)).setup().get();
        TextView payType = vip.findViewById(R.id.tv_vip_pay_type);
        // Alipay is the default; one click switches to WeChat pay and the second click switches
        // back.
        assertEquals(vip.getString(R.string.vip_pay_alipay), payType.getText().toString());
        payType.performClick();
        AccountTest.idle();
        assertEquals(vip.getString(R.string.vip_pay_wxpay), payType.getText().toString());
        payType.performClick();

        vip.findViewById(R.id.btn_vip_submit).performClick();
        // The PayTask stub always answers resultStatus 6004 without paying, so the wait is for the
        // not-updated toast after the app asks the server.
        until(() -> vip.getString(R.string.common_vip_status_not_update).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", orderOf(user).payType);
        assertFalse(vip.isFinishing());
        assertFalse(UserSessionManager.getInstance().getAccount().isVip());
    }

    @Test
    public void wechatPayAnswerChecksTheOrder() throws Exception {
        Accounts.User user = TestServer.stub.accounts.forPhone("13900000005");
        signIn(user);
        // Drops handlers already registered on the bus, so only handlers added from here on can
        // take the payment answer.
        WxMessageBus.instance.getHandlers().clear();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, tap(R.id.vip_button)).setup().get();
        vip.findViewById(R.id.tv_vip_pay_type).performClick();
        AccountTest.idle();
        vip.findViewById(R.id.btn_vip_submit).performClick();
        // With no WeChat app on the test device the app shows a toast, yet the order has already
        // been made with wxpay.
        until(() -> vip.getString(R.string.common_wechat_not_installed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wxpay", orderOf(user).payType);

        // A default PayResp is delivered through the WeChat pay entry screen; the app should then
        // check the order and report it as not updated.
        AccountTest.wechatAnswers(new PayResp(), WXPayEntryActivity.class);
        until(() -> vip.getString(R.string.common_vip_status_not_update).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSessionManager.getInstance().getAccount().isVip());
    }

    static Accounts.Order orderOf(Accounts.User user) {
        // Takes the first order whose userId matches; with none, get throws NoSuchElementException
        // and the test fails.
        return TestServer.stub.accounts.orders.values().stream().filter(o -> user.id.equals(o.userId)).findFirst().get();
    }

    @Test
    public void sendVipUploadsReviewPicture() throws Exception {
        Accounts.User user = TestServer.stub.accounts.forPhone("13900000002");
        signIn(user);
        SendVipActivity send = Robolectric.buildActivity(SendVipActivity.class, tap(R.id.send_vip_button)).setup().get();
        TextView status = send.findViewById(R.id.tv_sv_status);
        until(() -> "未提交".equals(status.getText().toString()));

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "review.png");
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=red:size=64x64", "-frames:v", "1", picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The picker ignores a click within 600 ms of the last one (the first counts from boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send.findViewById(R.id.btn_sv_select_file).performClick();
        // Calls the picker's stored result listener directly with the picture as one picked image,
        // as if the user had chosen it.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(TestMedia.list(TestMedia.picked(picture, "image/png")));

        until(() -> "审核中".equals(status.getText().toString()));
        assertEquals(1, user.sendStatus);
        // The file id is the path segment after /files/, so for …/files/abc/review.png it is abc;
        // the stub keeps the upload under that id.
        String id = user.sendImageUrl.split("/files/")[1].split("/")[0];
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(TestServer.stub.files.get(id).toPath()));
    }

    @Test
    public void shareAndClearCacheRefusedWhileDownloading() throws Exception {
        Intent chooser = tap(R.id.share_button);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share title, a space and the share URL, both taken from the
        // stub's config.
        assertEquals(TestServer.stub.appConfig.get("share_title") + " " + TestServer.stub.appConfig.get("share_url"),
                share.getStringExtra(Intent.EXTRA_TEXT));

        File cached = new File(main.getCacheDir(), "cached.bin");
        Files.write(cached.toPath(), new byte[100]);
        MediaDownloadManager manager = (MediaDownloadManager) DownloadServiceHolder.getInstance();
        MediaDownloadTask running = new MediaDownloadTask(0, "[]", "v", cached.getPath(), null, 0, 0, "", null, "", 0, 0,
                true, 0, null, "video", "mp4", "[]", 1, "", new Date(), new Date());
        manager.tasks.add(running);
        View cache = mine.requireView().findViewById(R.id.cache_button);
        cache.performClick();
        // Refused while one task is in the list: the toast carries the count 1 and the file stays.
        assertEquals(main.getString(R.string.mine_can_not_clean_cache_while_download, 1), ShadowToast.getTextOfLatestToast());
        assertTrue(cached.exists());

        manager.tasks.remove(running);
        cache.performClick();
        // Clearing finishes after the click returns, so the test waits for the success toast
        // before checking that the file is gone.
        until(() -> main.getString(R.string.mine_clean_cache_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }
}
