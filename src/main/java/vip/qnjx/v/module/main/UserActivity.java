/*
 * Shows the signed-in account's uid, nickname, avatar and two membership expiry times, all read
 * from the app-wide AuthContext, and lets the user sign out or delete the account. The sign-out
 * button and the confirmed delete dialog both end in logout. logout clears the shared AuthContext,
 * returns RESULT_OK and closes the screen. The window uses a translucent status bar, so
 * setupToolbar pushes the toolbar down by the status-bar height.
 */
package vip.qnjx.v.module.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import common.app.core.util.ConfirmDialog;

import vip.qnjx.v.App;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.AuthContext;

public class UserActivity extends AppCompatActivity {

    private void showDeleteConfirm(View v) {
        ConfirmDialog dialog = new ConfirmDialog(this);

        // The positive button only dismisses, so the destructive choice is the negative button,
        // and confirming it runs the same logout as the sign-out button.
        dialog.setTitle("温馨提示")
                .setMessage("账号注销后不可恢复，确定注销您的账号吗？")
                .setPositiveButton("我点错了", null)
                .setNegativeButton("确定注销", this::logout)
                .show(true);
    }

    private void logout(View v) {
        // A null AuthContext is the signed-out state; the caller gets RESULT_OK here, while
        // leaving by back or the up arrow keeps the default canceled result.
        App.SharedInstance().setAuthContext(null);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView so content is laid out under
        // the status bar from the first pass.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        setupToolbar(findViewById(R.id.toolbar));
        findViewById(R.id.delete_account).setOnClickListener(this::showDeleteConfirm);
        findViewById(R.id.btn_logout).setOnClickListener(this::logout);

        TextView nicknameTextView = findViewById(R.id.tv_nickname);
        SimpleDraweeView avatarDraweeView = findViewById(R.id.avatar);
        TextView uidTextView = findViewById(R.id.tv_uid);
        TextView svipTextView = findViewById(R.id.tv_svip_expire_time);
        TextView vipTextView = findViewById(R.id.tv_vip_expire_time);
        AuthContext authContext = App.SharedInstance().getAuthContext();

        // With no signed-in user, every label keeps the text the layout gives it.
        if (authContext != null) {
            uidTextView.setText(authContext.getUid());
            nicknameTextView.setText(authContext.getNickname());

            // The avatar is only set for a non-empty URI, so otherwise the drawee keeps whatever
            // the layout shows.
            if (!TextUtils.isEmpty(authContext.getAvatar())) {
                avatarDraweeView.setImageURI(authContext.getAvatar());
            }

            // Expiry times are epoch milliseconds, formatted as year/month/day hour:minute in the
            // device time zone; null means the membership was never opened and shows "未开通".
            if (authContext.getSvipExpireTime() != null) {
                svipTextView.setText(TimeUtils.millis2String(authContext.getSvipExpireTime(), "yyyy/MM/dd HH:mm"));
            } else {
                svipTextView.setText("未开通");
            }

            if (authContext.getVipExpireTime() != null) {
                vipTextView.setText(TimeUtils.millis2String(authContext.getVipExpireTime(), "yyyy/MM/dd HH:mm"));
            } else {
                vipTextView.setText("未开通");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        // Horizontal gradient from the first colour on the left edge to the second on the right,
        // replacing the toolbar background.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFB990"), Color.parseColor("#FF3241")});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        toolbar.setBackground(gradientDrawable);
        // Adds the status-bar height to the existing top padding; each extra call would add it
        // again.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + BarUtils.getStatusBarHeight(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());

    }

}
