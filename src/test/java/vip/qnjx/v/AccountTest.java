/*
 * Drives the real login, settings, redeem and web screens under Robolectric against TestServer,
 * started before each test. Screens are built from the intents that the previous screen records as
 * started, and signIn writes accounts straight into UserSessionManager. Server answers arrive on
 * other threads, so the tests wait with until, which sleeps and advances the main looper until a
 * condition holds.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import app.media.Account;
import app.media.MineFragment;
import app.media.UserSessionManager;
import app.media.WxMessageBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import stubserver.Accounts;
import vip.qnjx.v.ui.activity.BindPhoneActivity;
import vip.qnjx.v.ui.activity.LoginActivity;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.RedeemVipActivity;
import vip.qnjx.v.ui.activity.SettingsActivity;
import vip.qnjx.v.ui.activity.WebActivity;
import vip.qnjx.v.wxapi.WXEntryActivity;

/** Accounts with the stand-in server: SMS login, WeChat login, bind phone, logout and redeem, from the Mine tab and settings; the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    @After
    public void signOut() {
        // Clears the session after each test, so the next test does not start signed in.
        signIn(null);
    }

    @Test
    public void smsLoginFromMineTabRefusesWrongCode() throws Exception {
        // Starts signed out so the Mine tab shows its login button.
        signIn(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.tvBottomNavMine.performClick();
        // Runs the main-thread work the tab switch posted, so the fragment's view exists before it
        // is looked up.
        idle();
        ((MineFragment) main.fragments.get(1)).requireView().findViewById(R.id.login_button).performClick();
        // Robolectric records a started activity instead of launching it; building one from this
        // intent is how the flow moves on.
        Intent next = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        type(login, R.id.edt_login_phone, "13800000001");
        login.findViewById(R.id.tv_get_sms_code).performClick();
        // The login state is set once the SMS request is answered, and the countdown then starts
        // at 60.
        until(() -> login.getViewModel().getLoginState().getValue() != null);
        assertEquals(60, (int) login.getViewModel().countdown.getValue());
        // The code the server issued for this phone, so the test can type the right one later.
        String code = TestServer.stub.accounts.smsCodes.get("13800000001");

        login.findViewById(R.id.tv_agreement).performClick();
        // Picks a code sure to differ from the real one: 111111 when the real one is 000000, else
        // 000000.
        type(login, R.id.edt_login_sms_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        until(() -> login.getViewModel().getLoginResult().getValue() != null);
        // The wrong code gives the error toast and leaves the session empty.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        type(login, R.id.edt_login_sms_code, code);
        login.findViewById(R.id.btn_login).performClick();
        // A correct code closes the login screen, which is the sign that login went through.
        until(login::isFinishing);
        assertEquals("13800000001", UserSessionManager.getInstance().getAccount().getPhone());
    }

    @Test
    public void wechatAuthAnswerLogsIn() throws Exception {
        signIn(null);
        // Clears handlers left by other tests, so only this login screen receives the answer.
        WxMessageBus.instance.getHandlers().clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        login.findViewById(R.id.ll_wechat_login).performClick();
        // Robolectric has no WeChat installed, so the button only shows the not-installed toast
        // and the login screen keeps waiting.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-code-1";
        // The entry screen finishes at once after passing the answer on.
        assertTrue(wechatAnswers(resp, WXEntryActivity.class).isFinishing());
        until(login::isFinishing);
        // Asking the server for the same third-party code finds the user that the login made, so
        // the ids must match.
        assertEquals(TestServer.stub.accounts.forThird("wechat", "wx-auth-code-1", null, null).id,
                UserSessionManager.getInstance().getAccount().id);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP)));
    }

    /** WeChat's answer, sent as WeChat sends it (the SDK's message channel), opens the app's entry screen. */
    static Activity wechatAnswers(BaseResp resp, Class<? extends Activity> entry) {
        // Packs the answer into a bundle with the token the SDK checks, then sends it through the
        // SDK's channel, which starts the target activity; that recorded intent is built into the
        // entry screen.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(entry, answer).setup().get();
    }

    @Test
    public void wechatAccountBindsPhoneFromSettings() throws Exception {
        // A WeChat user signed in directly, so the settings phone row leads to binding.
        Accounts.User user = TestServer.stub.accounts.forThird("wechat", "openid-bind", "微信用户", null);
        signIn(user);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_phone).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().visible().get();
        idle();

        type(bind, R.id.edt_bp_phone, "13800000002");
        bind.findViewById(R.id.tv_bp_send_code).performClick();
        // Waits until the server has issued a code for this phone before typing it.
        until(() -> TestServer.stub.accounts.smsCodes.containsKey("13800000002"));
        type(bind, R.id.edt_bp_sms_code, TestServer.stub.accounts.smsCodes.get("13800000002"));
        bind.findViewById(R.id.btn_bp_bind).performClick();
        until(bind::isFinishing);

        // The server's user and the session account must both carry the new phone.
        assertEquals("13800000002", user.phone);
        assertEquals("13800000002", UserSessionManager.getInstance().getAccount().getPhone());
    }

    @Test
    public void signOutFromSettings() throws Exception {
        signIn(TestServer.stub.accounts.forPhone("13800000003"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_sign_out).performClick();
        // Sign-out finishes the settings screen and leaves no account.
        idle();
        assertTrue(settings.isFinishing());
        assertNull(UserSessionManager.getInstance().getAccount());
    }

    @Test
    public void redeemCodeGivesVipOnce() throws Exception {
        signIn(TestServer.stub.accounts.forPhone("13800000004"));
        // The first try comes before the server knows the code, so the invalid toast shows and the
        // screen stays open.
        RedeemVipActivity unknown = redeem("TEST-KEY-30");
        until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());

        // Registers the code on the server so the next try succeeds.
        TestServer.stub.redeemCodes.put("TEST-KEY-30", 30L);
        RedeemVipActivity redeem = redeem("TEST-KEY-30");
        until(redeem::isFinishing);
        // VIP arrives after the screen closes, so it is waited for separately.
        until(() -> UserSessionManager.getInstance().getAccount().isVip());

        // A third try with the same code is refused as already used, and the screen stays open.
        RedeemVipActivity again = redeem("TEST-KEY-30");
        until(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** The settings' privacy row opens the server's page in the web screen; back steps back through its history, then closes. */
    @Test
    public void privacyPageFromSettingsGoesBackBeforeClosing() throws Exception {
        // Runs signed out, since the previous test's cleanup cleared the session.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_privacy).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowWebView page = shadowOf(web.binding.webView);
        // Built from TestServer's port, so it matches whatever port the server took.
        String privacy = "http://127.0.0.1:" + TestServer.port + "/pages/privacy.html";
        assertEquals(privacy, page.getLastLoadedUrl());

        // The page loads, then a link of it is followed in the same view.
        page.pushEntryToHistory(privacy);
        page.pushEntryToHistory("http://127.0.0.1:" + TestServer.port + "/pages/agreement.html");
        // The first back steps to the privacy page and keeps the screen open.
        web.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(privacy, web.binding.webView.getOriginalUrl());
        assertFalse(web.isFinishing());
        // With no history left, back closes the screen.
        web.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(web.isFinishing());
    }

    static RedeemVipActivity redeem(String code) {
        // Each call builds a new settings screen, so repeated calls each go through the redeem row
        // from the start.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_redeem).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        RedeemVipActivity redeem = Robolectric.buildActivity(RedeemVipActivity.class, next).setup().get();
        type(redeem, R.id.edt_rv, code);
        redeem.findViewById(R.id.btn_rv_redeem).performClick();
        return redeem;
    }

    /** Signs the app in as the server's user (null signs out), as a login answer would. */
    static void signIn(Accounts.User user) {
        // Converting the server's account JSON with Gson gives an Account with the same fields a
        // login answer carries.
        Account account = user == null ? null : new Gson().fromJson(new Gson().toJson(TestServer.stub.accountJson(user)), Account.class);
        UserSessionManager.getInstance().setAccount(account);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void idle() {
        // Runs only the tasks already due, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and its clock until the condition holds (server answers arrive on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 25 ms sleep and 50 ms of looper time: about 5 s real time and 10
        // s of looper clock before giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
