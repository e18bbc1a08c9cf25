/*
 * Drives the older login, user, pay, evaluate and feedback screens against TestServer.stub, whose
 * account records the tests read and change directly. A test sets up or signs in an account with
 * AccountTest.signIn, builds a screen, acts on it, and then waits with AccountTest.until for the
 * server's reply to show on screen or in the stub. Each test starts the server first. Teardown
 * signs out and resets the picker's static click time, so one test's account or click does not
 * carry into the next.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qnjx.v.AccountTest.signIn;
import static vip.qnjx.v.AccountTest.until;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.time.Duration;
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
import vip.qnjx.v.module.main.EvaluateActivity;
import vip.qnjx.v.module.main.FeedbackActivity;
import vip.qnjx.v.module.main.LoginActivity;
import vip.qnjx.v.module.main.PayActivity;
import vip.qnjx.v.module.main.UserActivity;

/** The older login, user, pay, evaluate and feedback screens with the stand-in server's /apps/api calls. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    @After
    public void signOut() {
        signIn(null);
        // The picker keeps its last click time across tests, whose clocks all start anew.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    @Test
    public void smsCodeLogsInAndWrongCodeIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The tip toggles the phone-number form into view.
        login.findViewById(R.id.phone_num_login_tip).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_num_login).getVisibility());
        type(login.phoneInputLayout, "13800000011");
        login.smsButton.performClick();
        // The code is only known once the server has recorded it for this phone, so the test waits
        // for it and then reads it back.
        until(() -> TestServer.stub.accounts.smsCodes.containsKey("13800000011"));
        String code = TestServer.stub.accounts.smsCodes.get("13800000011");
        // An SVIP expiry 30 days ahead is set on the server record before login, and it is
        // formatted in the pattern the user screen shows.
        long svip = System.currentTimeMillis() + 30 * 86400000L;
        TestServer.stub.accounts.forPhone("13800000011").svipExpireTime = svip;
        String svipShown = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(svip));

        // Picks whichever of "0000" and "1111" is not the real code, so this attempt is always
        // wrong.
        type(login.codeInputLayout, code.equals("0000") ? "1111" : "0000");
        login.loginButton.performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no one signed in and the button usable for another try.
        assertNull(App.SharedInstance().getAuthContext());
        assertTrue(login.loginButton.isEnabled());

        type(login.codeInputLayout, code);
        login.loginButton.performClick();
        // The login screen finishing marks a successful login.
        until(login::isFinishing);
        String uid = TestServer.stub.accounts.forPhone("13800000011").id;
        assertEquals(uid, App.SharedInstance().getAuthContext().getUid());

        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals(uid, ((TextView) user.findViewById(R.id.tv_uid)).getText().toString());
        // The account only has an SVIP expiry, so the VIP field shows its placeholder text while
        // the SVIP field shows the date.
        assertEquals("未开通", ((TextView) user.findViewById(R.id.tv_vip_expire_time)).getText().toString());
        assertEquals(svipShown, ((TextView) user.findViewById(R.id.tv_svip_expire_time)).getText().toString());
        user.findViewById(R.id.btn_logout).performClick();
        // Logging out on the user screen clears the signed-in account at once.
        assertNull(App.SharedInstance().getAuthContext());

        // The same SVIP-only account through the newer login counts as VIP on the older screens too.
        vip.qnjx.v.ui.activity.LoginActivity newer = Robolectric.buildActivity(vip.qnjx.v.ui.activity.LoginActivity.class).setup().get();
        AccountTest.type(newer, R.id.edt_login_phone, "13800000011");
        newer.findViewById(R.id.tv_get_sms_code).performClick();
        // The login state gets a value once the code request has been answered.
        until(() -> newer.getViewModel().getLoginState().getValue() != null);
        newer.findViewById(R.id.tv_agreement).performClick();
        AccountTest.type(newer, R.id.edt_login_sms_code, TestServer.stub.accounts.smsCodes.get("13800000011"));
        newer.findViewById(R.id.btn_login).performClick();
        until(newer::isFinishing);
        assertTrue(App.SharedInstance().isVip());
        user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals(svipShown, ((TextView) user.findViewById(R.id.tv_svip_expire_time)).getText().toString());
    }

    /**
     * A signed-in account is needed before the pay screen loads its goods.
     */
    @Test
    public void payListsGoodsMakesOrderAndReportsUnpaid() throws Exception {
        signIn(TestServer.stub.accounts.forPhone("13800000012"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The promotion tip shows once the goods list has arrived.
        until(() -> pay.promotionTipLayout.getVisibility() == View.VISIBLE);
        LinearLayout goods = pay.findViewById(R.id.vip_goods);
        assertEquals(4, goods.getChildCount());
        assertEquals("年度VIP", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥58", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        pay.payButton.performClick();
        // An order that is not paid ends in a message dialog rather than closing the screen.
        until(() -> ShadowDialog.getLatestDialog() instanceof ui.widget.dialog.common.MessageDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The server's order under the screen's payId holds the goods id and status the pay
        // request sent.
        Accounts.Order order = TestServer.stub.accounts.order(pay.payId);
        assertEquals("365", order.goodsId);
        assertEquals(0, order.status);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void evaluateSubmitsPickedImage() throws Exception {
        Accounts.User user = TestServer.stub.accounts.forPhone("13800000013");
        signIn(user);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        until(() -> evaluate.evaluateText.getText().toString().startsWith("1、"));

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "evaluate.png");
        // A 1200×600 picture in the app's files folder to pick.
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=blue:size=1200x600", "-frames:v", "1", picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Moves the clock past the picker's double-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        evaluate.uploadImage.performClick();
        // The evaluate screen asks for a result, so the picker activity is built from that very
        // intent to be able to answer it.
        Intent pick = shadowOf(evaluate).getNextStartedActivityForResult().intent;
        BoxingActivity boxing = Robolectric.buildActivity(BoxingActivity.class, pick).setup().get();
        // The pick finishes the picker activity, whose result is then passed back to the evaluate
        // screen by hand.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(TestMedia.list(TestMedia.picked(picture, "image/png")));
        assertTrue(boxing.isFinishing());
        shadowOf(evaluate).receiveResult(pick, shadowOf(boxing).getResultCode(), shadowOf(boxing).getResultIntent());

        // The status text changes once the upload has been accepted, and the server record's
        // status then reads 1.
        until(() -> "审核中".equals(evaluate.statusText.getText().toString()));
        assertEquals(Integer.valueOf(1), user.evaluateStatus);
        // The uploaded picture comes back 600 wide from the 1200-wide file, so it is halved before
        // sending.
        assertEquals(600, main.app.core.util.BitmapUtils.base64ToBitmap(user.evaluateImg).getWidth());
    }

    @Test
    public void userPageShowsVipAndDeleteSignsOut() throws Exception {
        Accounts.User account = TestServer.stub.accounts.forPhone("13800000015");
        // A VIP expiry 30 days ahead, shown on the user screen in the yyyy/MM/dd HH:mm pattern.
        account.vipExpireTime = System.currentTimeMillis() + 30 * 86400000L;
        signIn(account);
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals(account.nickname, ((TextView) user.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(account.vipExpireTime)),
                ((TextView) user.findViewById(R.id.tv_vip_expire_time)).getText().toString());

        user.findViewById(R.id.delete_account).performClick();
        // The confirming action of the delete dialog sits in the view with the cancel id, so it is
        // checked by its label.
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_cancel);
        assertEquals("确定注销", delete.getText().toString());
        delete.performClick();
        // Confirming deletion signs out and closes the user screen.
        assertNull(App.SharedInstance().getAuthContext());
        assertTrue(user.isFinishing());
    }

    @Test
    public void feedbackReachesServerWithNickname() throws Exception {
        Accounts.User user = TestServer.stub.accounts.forPhone("13800000016");
        signIn(user);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submit stays disabled while the text is empty.
        assertFalse(feedback.submitButton.isEnabled());
        feedback.feedbackInput.setText("下载到一半停了");
        feedback.submitButton.performClick();
        // The button is enabled again once the server has answered.
        until(() -> feedback.submitButton.isEnabled());
        // The newest entry of the server's feedback list is the one just sent.
        Map<String, Object> sent = TestServer.stub.accounts.feedback.get(TestServer.stub.accounts.feedback.size() - 1);
        assertEquals("下载到一半停了", sent.get("content"));
        assertEquals(user.nickname, sent.get("nickname"));
    }

    /**
     * Sets the text on the layout's inner EditText directly, without key events.
     */
    static void type(TextInputLayout input, String text) {
        input.getEditText().setText(text);
    }
}
