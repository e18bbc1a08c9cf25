/*
 * Launch screen that starts the config reload service, brings back the download service when
 * unfinished download tasks exist, then lets the user reach the main screen only after a stored
 * agreement flag is set. checkAgreement either goes straight to the main screen or shows a modal
 * dialog whose accept button saves the flag and moves on. The dialog text carries two clickable
 * spans that open the privacy policy and user agreement pages in the in-app web screen.
 */
package vip.qnjx.v;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import media.app.core.task.DownloadTaskDao;
import lib.app.base.util.NotificationHelper;
import app.shared.core.util.ToastUtils;

import vip.qnjx.v.module.main.MainActivity;
import vip.qnjx.v.ui.activity.WebActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Stored in this activity's own preferences file; changing the key makes every user see the
     * dialog again.
     */
    public final String agreementKey = "agree-to-user-agreement";
    public SharedPreferences preferences;
    public Dialog agreementDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preferences = getPreferences(MODE_PRIVATE);
        startService(new Intent(this, ReloadConfigService.class));
        // The foreground download service starts only when uncompleted tasks are found, so a
        // launch with no pending downloads starts nothing here.
        if (!DownloadTaskDao.getInstance(this).queryUncompletedTaskList().isEmpty()) {
            NotificationHelper.startForegroundService(this, VideoDownloadService.class);
        }

        checkAgreement();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkAgreement() {
        boolean agreed = preferences.getBoolean(agreementKey, false);
        if (!agreed) {
            showAgreementDialog();
        } else {
            goToMain();
        }
    }

    private void showAgreementDialog() {
        agreementDialog = new Dialog(this, R.style.PolicyDialog);
        // Together these make the dialog modal: outside taps and the back key do not close it, and
        // the decline button below only shows a toast.
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.setContentView(R.layout.layout_rule);

        TextView ok = agreementDialog.findViewById(R.id.tv_ok);
        TextView cancel = agreementDialog.findViewById(R.id.tv_cancel);
        TextView contentTv = agreementDialog.findViewById(R.id.tv_text);

        cancel.setOnClickListener(v -> ToastUtils.shortBottomToast(this, "您需要同意相关协议才能使用本软件"));
        ok.setOnClickListener(v -> {
            // apply saves asynchronously but updates the in-memory value at once, so later reads
            // already see true.
            preferences.edit().putBoolean(agreementKey, true).apply();
            agreementDialog.dismiss();
            goToMain();
        });

        String sb = "尊敬的用户，感谢您使用" + getString(R.string.app_name) + "！我们非常重视您的隐私和个人信息保护。在使用" +
                getString(R.string.app_name) +
                "服务之前，请认真阅读《用户协议》及《隐私政策》全部条款，你同意接受全部条款后再开始使用我们的服务。如果您未满18周岁，请您在监护人的陪同下仔细阅读并充分理解本隐私政策，并征得监护人的同意后使用我们的服务。请阅读并同意《隐私政策》和《用户协议》";

        // lastIndexOf picks the titles in the closing sentence, not their earlier mentions; both
        // titles must be present in the text, and each span covers 6 characters, the
        // four-character title plus its two brackets.
        int index1 = sb.lastIndexOf("《隐私政策》");
        int index2 = sb.lastIndexOf("《用户协议》");

        final SpannableStringBuilder style = new SpannableStringBuilder(sb);
        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = WebActivity.createIntent(getBaseContext(), "隐私政策", "https://api.service.example/privacyPolicy?from=qnqsy");
                startActivity(intent);
            }

            // Overriding without calling super drops the default link color and underline, which
            // is why a separate blue color span is set over the same range.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index1, index1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置指定位置的文字颜色
        style.setSpan(new ForegroundColorSpan(Color.BLUE), index1, index1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = WebActivity.createIntent(getBaseContext(), "用户协议", "https://api.service.example/userAgreement?from=qnqsy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2+ 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置指定位置的文字颜色
        style.setSpan(new ForegroundColorSpan(Color.BLUE), index2, index2+ 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv.setText(style);
        // Without LinkMovementMethod the text view would not pass taps to the clickable spans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        agreementDialog.show();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, and the transition call after it sets the
        // fade for this switch.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
