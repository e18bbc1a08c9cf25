/*
 * Shows a feedback form with one text field and a submit button under a gradient toolbar. A text
 * watcher enables the button only while the field is non-empty. Pressing it shows a loading
 * dialog, disables the button and sends the text with the user's nickname. The response, an error
 * or completion each adjust the dialog and the button, and onDestroy disposes the pending request.
 */
package vip.qnjx.v.module.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import main.app.core.api.ApiClient;
import app.shared.core.util.ToastUtils;

import vip.qnjx.v.App;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.AuthContext;
import vip.qnjx.v.bean.SimpleResponse;

public class FeedbackActivity extends AppCompatActivity
{
    public EditText feedbackInput;
    public TextView submitButton;
    public CompositeDisposable disposables;
    
    @Override
    public void onCreate(final Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 19) {
            // 67108864 is WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, set before
            // super.onCreate so the layout can draw under the status bar; setupToolbar adds the
            // status bar height as padding to make room.
            this.getWindow().addFlags(67108864);
        }
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_feedback);
        this.setupToolbar((Toolbar)this.findViewById(R.id.toolbar));
        this.disposables = new CompositeDisposable();
        this.feedbackInput = (EditText)this.findViewById(R.id.feedback_content);
        this.submitButton = (TextView)this.findViewById(R.id.btn_submit);
        this.feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
            
            @Override
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
            
            @Override
            public void afterTextChanged(final Editable editable) {
                // Called after every edit, so clearing the field disables submitting, and typing
                // any character, whitespace included, enables it.
                if (editable.length() > 0) {
                    FeedbackActivity.this.submitButton.setEnabled(true);
                }
                else {
                    FeedbackActivity.this.submitButton.setEnabled(false);
                }
            }
        });
        this.submitButton.setOnClickListener(view -> this.submitFeedback(view));
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.dispose();
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    private void submitFeedback(final View view) {
        ToastUtils.showLoadingDialog(this, "\u5904\u7406\u4e2d...", "\u611f\u8c22\u60a8\u7684\u53cd\u9988");
        this.submitButton.setEnabled(false);
        final AuthContext authContext = App.SharedInstance().getAuthContext();
        // The third argument is passed as null. Results are observed on the main thread so the
        // handlers may touch views; onComplete re-enables the button even after a successful send,
        // so the same text can be sent again.
        this.disposables.add(ApiClient.getInstance().feedback().feedback(this.feedbackInput.getText().toString(), authContext.getNickname(), (String)null).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> this.handleSubmitResponse(response), throwable -> this.handleSubmitError(throwable), () -> this.enableSubmitButton()));
    }
    
    private void handleSubmitResponse(final SimpleResponse simpleResponse) {
        if (simpleResponse.ok()) {
            ToastUtils.successLoadingDialog();
        }
        else {
            this.handleSubmitError(new Throwable(simpleResponse.getMsg()));
        }
    }
    
    /**
     * Re-enables the button itself because onComplete does not run after onError. It is also
     * reached for a non-ok response, where closing the dialog replaces the success state.
     */
    private void handleSubmitError(final Throwable t) {
        this.enableSubmitButton();
        ToastUtils.closeLoadingDialog();
        ToastUtils.shortCenterToast(this, "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
    }
    
    private void enableSubmitButton() {
        this.submitButton.setEnabled(true);
    }
    
    /**
     * setSupportActionBar must come first so getSupportActionBar returns this toolbar's bar; the
     * home button then shows as up and is handled in onOptionsItemSelected.
     */
    private void setupToolbar(final Toolbar toolbar) {
        this.setSupportActionBar(toolbar);
        final ActionBar supportActionBar = this.getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#FFB990"), Color.parseColor("#FF3241") });
        // 0 is GradientDrawable.RECTANGLE.
        gradientDrawable.setShape(0);
        toolbar.setBackground(gradientDrawable);
        // Grows the top padding by the status bar height so the toolbar's content sits below the
        // translucent status bar set in onCreate.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + BarUtils.getStatusBarHeight(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
