/*
 * Runs the login screen, which offers WeChat login and phone-plus-SMS-code login. Both paths
 * disable the inputs, show a loading dialog, run the API call on the IO scheduler and deliver the
 * result on the main thread to a shared pair of handlers. The success handler stores the parsed
 * auth context in App and finishes with RESULT_OK. The failure handler restores the inputs. Text
 * watchers and a 60-second countdown decide when the SMS and login buttons are enabled, and
 * onDestroy disposes pending calls and cancels the countdown.
 */
package vip.qnjx.v.module.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.blankj.utilcode.util.BarUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.annotation.NonNull;

import main.app.core.api.ApiClient;
import app.shared.core.util.ToastUtils;

import vip.qnjx.v.App;
import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.AuthContext;
import vip.qnjx.v.bean.SimpleResponse;
import vip.qnjx.v.ui.activity.WebActivity;

public class LoginActivity extends BaseActivity {

    public TextInputLayout phoneInputLayout;
    public TextInputLayout codeInputLayout;
    public Button smsButton;
    public TextView loginButton;

    /**
     * Collects every API subscription so onDestroy can dispose them and no callback reaches views
     * after the activity is gone.
     */
    public CompositeDisposable disposables;

    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Draws a horizontal two-colour gradient behind the logo area.
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#FFB990"), Color.parseColor("#FF3241")});
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        findViewById(R.id.login_logo_bg).setBackground(bgDrawable);

        ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        // Adds the status bar height to the top padding so the back button is not drawn under the
        // status bar.
        backButton.setPadding(backButton.getPaddingLeft(), backButton.getPaddingTop() + BarUtils.getStatusBarHeight(),
                backButton.getPaddingRight(), backButton.getPaddingBottom());

        phoneInputLayout = (TextInputLayout) findViewById(R.id.et_phone_input);
        codeInputLayout = (TextInputLayout) findViewById(R.id.et_code_input);

        smsButton = (Button) findViewById(R.id.btn_sms);

        loginButton = (TextView) findViewById(R.id.btn_login);

        TextView phoneNumLoginTipView = (TextView) findViewById(R.id.phone_num_login_tip);
        LinearLayout phoneNumLoginLayout = (LinearLayout) findViewById(R.id.phone_num_login);
        // The phone-number form stays hidden until the tip is tapped, and the tip then hides
        // itself.
        phoneNumLoginTipView.setOnClickListener(v -> {
            phoneNumLoginTipView.setVisibility(View.GONE);
            phoneNumLoginLayout.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.btn_weixin).setOnClickListener(this::weixinLogin);

        loginButton.setOnClickListener(this::onLoginClick);

        disposables = new CompositeDisposable();

        // 60 second cooldown before another SMS code can be requested
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsButton.setEnabled(false);
                // Integer division turns the remaining milliseconds into whole seconds, so 59999
                // ms shows as 59.
                smsButton.setText(String.format("重新获取(%s)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button only if the phone field holds exactly 11 characters, the
                // same rule the phone watcher applies.
                smsButton.setEnabled(phoneInputLayout.getEditText().length() == 11);
                smsButton.setText("获取验证码");
            }
        };

        smsButton.setOnClickListener(this::onSmsClick);

        phoneInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 11) {
                    // The label equals the idle text only when no countdown is running, so typing
                    // a valid number mid-countdown does not re-enable the button.
                    if (LoginActivity.this.smsButton.getText().equals("获取验证码")) {
                        LoginActivity.this.smsButton.setEnabled(true);
                    }
                } else {
                    LoginActivity.this.smsButton.setEnabled(false);
                }

                // Login needs an 11-character phone and a non-empty code; the code watcher below
                // applies the same rule from its side.
                if (editable.length() == 11 && LoginActivity.this.codeInputLayout.getEditText().getText().length() > 0) {
                    LoginActivity.this.loginButton.setEnabled(true);
                } else {
                    LoginActivity.this.loginButton.setEnabled(false);
                }
            }
        });

        codeInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && LoginActivity.this.phoneInputLayout.getEditText().getText().length() == 11) {
                    LoginActivity.this.loginButton.setEnabled(true);
                } else {
                    LoginActivity.this.loginButton.setEnabled(false);
                }
            }
        });

        TextView userAgreementTextView = (TextView) findViewById(R.id.tv_user_agreement);
        String mUserAgreementTxt = "登录即代表您已同意《用户协议》";

        SpannableStringBuilder builder = new SpannableStringBuilder(mUserAgreementTxt);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = WebActivity.createIntent(getBaseContext(),
                        "用户协议", "https://api.app.example/userAgreement?from=qnqsy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The text has 15 characters, so the click span covers all of it; the colour span from 9
        // to 15 covers only the bracketed agreement title.
        builder.setSpan(clickableSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementTextView.setText(builder);
        userAgreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops the login and SMS handlers from running against a destroyed
        // activity.
        disposables.dispose();
        countDownTimer.cancel();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-empty "code" extra delivered to this activity is exchanged with the server for a
        // login; intents without it are ignored.
        String code = intent.getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            loginByWeixin(code);
        }
    }

    /**
     * Toasts and returns when WeChat is not installed; otherwise it sends an authorization request
     * through the App's WeChat API instance.
     */
    public void weixinLogin(View view) {
        if (!App.SharedInstance().getIwxapi().isWXAppInstalled()) {
            ToastUtils.shortCenterToast(this, this.getString(R.string.no_wx_app));
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "qnqsy";
        App.SharedInstance().getIwxapi().sendReq(req);
    }

    /**
     * Locks the form before the request so it cannot be submitted twice; onLoginError unlocks it.
     */
    private void loginByWeixin(String code) {
        phoneInputLayout.setEnabled(false);
        codeInputLayout.setEnabled(false);
        loginButton.setEnabled(false);
        ToastUtils.showLoadingDialog(LoginActivity.this, "登录中...", "登录成功");
        Disposable disposable = ApiClient.getInstance().auth().
                weixinLogin(code).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(this::onLoginResponse, this::onLoginError);
        disposables.add(disposable);
    }

    /**
     * Rejects codes shorter than 4 characters. The phone number is not checked here because the
     * button is only enabled when it has 11 characters.
     */
    private void onLoginClick(View v) {
        String code = codeInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            ToastUtils.shortCenterToast(LoginActivity.this, "短信验证码错误");
            return;
        }

        phoneInputLayout.setEnabled(false);
        codeInputLayout.setEnabled(false);
        loginButton.setEnabled(false);
        ToastUtils.showLoadingDialog(LoginActivity.this, "登录中...", "登录成功");
        // loginByWeixin sends its call through this same scheduler setup and the same two
        // handlers.
        Disposable disposable = ApiClient.getInstance().auth().
                loginByCode(phoneInputLayout.getEditText().getText().toString(), code).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(this::onLoginResponse, this::onLoginError);
        disposables.add(disposable);
    }

    /**
     * A response that is not ok is turned into a Throwable carrying the server message, so both
     * failure kinds share one path that closes the dialog and restores the form.
     */
    private void onLoginResponse(SimpleResponse response) {
        if (response.ok()) {
            // The data payload is parsed with Gson into AuthContext and stored globally before the
            // result is set, so the caller sees the stored session once it gets RESULT_OK.
            AuthContext authContext = new Gson().fromJson(response.getData(), AuthContext.class);
            App.SharedInstance().setAuthContext(authContext);

            setResult(RESULT_OK);
            ToastUtils.successLoadingDialog();
            finish();
        } else {
            onLoginError(new Throwable(response.getMsg()));
        }
    }

    private void onLoginError(Throwable throwable) {
        ToastUtils.closeLoadingDialog();
        phoneInputLayout.setEnabled(true);
        codeInputLayout.setEnabled(true);
        // The login button is re-enabled here no matter what the fields now contain.
        loginButton.setEnabled(true);
        ToastUtils.shortCenterToast(LoginActivity.this, throwable.getMessage());
    }

    /**
     * The button is disabled and the countdown started before the request is sent, so repeated
     * taps cannot send several requests.
     */
    private void onSmsClick(View v) {
        smsButton.setEnabled(false);
        countDownTimer.start();
        Disposable disposable = ApiClient.getInstance().auth()
                .getSmsCode(phoneInputLayout.getEditText().getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onSmsResponse, this::onSmsError);
        disposables.add(disposable);
    }

    private void onSmsResponse(SimpleResponse response) {
        if (response.ok()) {
            ToastUtils.shortCommonToast(LoginActivity.this, "验证码已发送");
        } else {
            onSmsError(new Throwable(response.getMsg()));
        }
    }

    private void onSmsError(Throwable throwable) {
        Logger.i("onRequestError: " + throwable);
        // Cancels the countdown and calls onFinish directly to reset the label at once, so the
        // user can retry without waiting 60 seconds.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        ToastUtils.shortCenterToast(LoginActivity.this, throwable.getMessage());
    }
}
