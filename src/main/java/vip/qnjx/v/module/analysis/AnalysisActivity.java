/*
 * Screen where the user pastes or auto-fills a share link and asks the server to extract media
 * from it. A click checks login, pulls a URL out of the text with LinkParser, shows a loading
 * dialog, disables the button and calls the video analysis endpoint. The call runs on the io
 * scheduler with results delivered on the main thread. handleResponse routes by response code and
 * data shape to the multi-format, single video or image download screens, or offers the browser
 * screen on failure. On resume, a new clipboard link is placed in the input without starting
 * extraction.
 */
package vip.qnjx.v.module.analysis;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import main.app.core.api.ApiClient;
import app.shared.core.util.ToastUtils;
import common.app.core.util.ConfirmDialog;
import media.app.core.util.LinkParser;
import app.media.JsonUtils;

import vip.qnjx.v.App;
import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.AuthContext;
import vip.qnjx.v.bean.SimpleResponse;
import vip.qnjx.v.module.browser.BrowserActivity;
import vip.qnjx.v.module.main.LoginActivity;
import vip.qnjx.v.module.main.PayActivity;
import vip.qnjx.v.ui.activity.WebActivity;
import vip.qnjx.v.utils.ClipBoardUtil;

public class AnalysisActivity extends BaseActivity {
    public EditText inputEdit;
    public TextView analyseButton;
    public TextView clearButton;
    public CompositeDisposable disposables;
    public ClipboardManager clipboardManager;
    /**
     * Refreshed by checkLoggedIn before each request; its uid is sent with the analysis call.
     */
    public AuthContext authContext;

    /**
     * Reads the login from App on every call instead of caching it, so a login finished on
     * LoginActivity counts on the next click. When there is no login, it shows a prompt that opens
     * LoginActivity with request code 1 and returns false.
     */
    private boolean checkLoggedIn() {
        authContext = App.SharedInstance().getAuthContext();
        if (authContext == null) {
            new ConfirmDialog(this)
                    .setTitle("温馨提示")
                    .setMessage("您还未登录，登录后每天都可以免费提取去水印视频哦~")
                    .setPositiveButton("立即登录", v -> startActivityForResult(new Intent(AnalysisActivity.this, LoginActivity.class), 1))
                    .setNegativeButton("取消", null)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Order matters: login is checked first so authContext is set before its uid is used, then the
     * raw text must be non-empty, then LinkParser must find a URL in it.
     */
    private void onAnalyseClick(View v) {
        if (!checkLoggedIn()) {
            return;
        }
        // 檢查鏈接
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtils.shortCenterToast(this,"请将复制的链接粘贴到输入框");
            return;
        }
        String link = LinkParser.parseLink(inputEdit.getText().toString());
        if (TextUtils.isEmpty(link)) {
            ToastUtils.shortCenterToast(this,"请检查您输入的内容里是否包含网址");
            return;
        }

        // The button stays disabled until resetAnalyseButton runs from onComplete or showError,
        // which blocks duplicate requests while one is in flight.
        ToastUtils.showLoadingDialog(this, "正在提取...");
        analyseButton.setEnabled(false);
        // subscribeOn puts the network call on the io scheduler, and observeOn delivers
        // handleResponse, showError and the completion callback on the main thread, where views
        // may be touched.
        Disposable disposable = ApiClient.getInstance().video()
                .analysis(link, authContext.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        this::handleResponse,
                        this::showError,
                        this::resetAnalyseButton
                );
        // Kept in the composite so onDestroy disposes a request still running when the screen
        // closes.
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        findViewById(R.id.btn_action_back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.btn_action).setOnClickListener(view -> {
            startActivity(new Intent(AnalysisActivity.this, VideoDownloadListActivity.class));
        });

        inputEdit = findViewById(R.id.et_link);
        clearButton = findViewById(R.id.et_link_clear);
        analyseButton = findViewById(R.id.btn_analyse);
        analyseButton.setOnClickListener(this::onAnalyseClick);
        findViewById(R.id.tv_link_watermark_course).setOnClickListener(v -> {
            startActivity(WebActivity.createIntent(
                    AnalysisActivity.this.getBaseContext(),
                    "使用教程",
                    "https://api.app-host.example/course?from=qnqsy"
            ));
        });
        // Shows the clear button only while the field has text. afterTextChanged also fires for
        // setText, so the clear button and the clipboard fill both update it.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(v -> inputEdit.setText(""));
        disposables = new CompositeDisposable();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the clipboard each time the screen returns to the foreground and hands the text to
        // handleClipboardLink.
        ClipBoardUtil.getClipBoardText(this, this::handleClipboardLink);
    }

    /**
     * Ignores text with no URL and text equal to the last value noted in App, so the same
     * clipboard content fills the field only once, even across resumes. The whole clipboard text,
     * not just the parsed link, is put in the field and remembered.
     */
    private void handleClipboardLink(String text) {
        String l = LinkParser.parseLink(text);
        if (TextUtils.isEmpty(l)) {
            return;
        }
        if (text.equals(App.SharedInstance().getLastNotice())) {
            return;
        }
        // 这里只把链接填充到输入框内，由用户手动点击按钮开始提取
        inputEdit.setText(text);
        App.SharedInstance().setLastNotice(text);
    }

    /**
     * Runs on completion, and through showError on a failed request or when handleResponse rejects
     * the data.
     */
    private void resetAnalyseButton() {
        analyseButton.setEnabled(true);
        ToastUtils.closeLoadingDialog();
    }

    /**
     * Also called with a Throwable built in handleResponse, to show that message as a long toast.
     */
    private void showError(Throwable throwable) {
        resetAnalyseButton();
        ToastUtils.longCenterToast(this,throwable.getMessage() );
    }

    /**
     * Code 200 routes by data shape in priority order: type multi_format_video first, then a
     * non-empty video, then a non-empty imgs array, then a cover alone. For example, data with
     * both video and imgs opens VideoDownloadActivity. The whole data object is passed on as a
     * JSON string extra named data.
     */
    private void handleResponse(SimpleResponse simpleResponse) {
        if (simpleResponse.getCode() == 200) {
            JsonObject data = simpleResponse.getData().getAsJsonObject();
            String cover = JsonUtils.getAsStringSafety(data, "cover");
            String video = JsonUtils.getAsStringSafety(data, "video");
            JsonArray imgs = JsonUtils.getAsJsonArraySafety(data, "imgs");
            String type = JsonUtils.getAsStringSafety(data, "type");
            if (!TextUtils.isEmpty(type) && "multi_format_video".equals(type)) {
                Intent intent = new Intent(this, MultiFormatVideoDownloadActivity.class);
                intent.putExtra("data", data.toString());
                startActivity(intent);
                return;
            }
            if (!TextUtils.isEmpty(video)) {
                Intent intent = new Intent(this, VideoDownloadActivity.class);
                intent.putExtra("data", data.toString());
                startActivity(intent);
                return;
            }
            if (imgs != null && imgs.size() > 0)  {
                Intent intent = new Intent(this, ImagesDownloadActivity.class);
                intent.putExtra("data", data.toString());
                startActivity(intent);
                return;
            }
            // A cover with no video or images also goes to the image screen.
            if (!TextUtils.isEmpty(cover)) {
                Intent intent = new Intent(this, ImagesDownloadActivity.class);
                intent.putExtra("data", data.toString());
                startActivity(intent);
                return;
            }

            // A 200 response with none of these fields is shown as an error, which also re-enables
            // the button.
            showError(new Throwable("提取失败，请检查输入的链接地址是否正确"));
            return;
        }
        // Code -100 opens the free-limit prompt that leads to PayActivity.
        if (simpleResponse.getCode() == -100) {
            showFreeLimitDialog();
            return;
        }
        // Code -99 offers BrowserActivity for the link, parsed again from the current input text.
        if (simpleResponse.getCode() == -99) {
            new ConfirmDialog(this)
                    .setIconResId(R.mipmap.sad)
                    .setMessage("抱歉，本次提取失败，可能此方式目前不支持此类链接。\n\n试试通过万能的资源浏览器下载此直播/视频资源!")
                    .setPositiveButton("立即体验", (v) -> {
                        Intent intent = new Intent(this, BrowserActivity.class);
                        intent.setData(Uri.parse(LinkParser.parseLink(inputEdit.getText().toString())));
                        startActivity(intent);
                    })
                    .setNegativeButton("暂不", null).show(true);
            return;
        }
        // Any other code shows the server message with the same browser offer.
        new ConfirmDialog(this)
                .setIconResId(R.mipmap.sad_1)
                .setMessage(simpleResponse.getMsg() + "\n\n试试通过万能的资源浏览器下载此直播/视频资源!")
                .setPositiveButton("试一试", (v) -> {
                    Intent intent = new Intent(this, BrowserActivity.class);
                    intent.setData(Uri.parse(LinkParser.parseLink(inputEdit.getText().toString())));
                    startActivity(intent);
                })
                .setNegativeButton("不用了", null).show(true);
    }

    /**
     * Opens PayActivity with request code 1, the same code the login prompt uses.
     */
    private void showFreeLimitDialog() {
        new ConfirmDialog(this)
                .setTitle("温馨提示")
                .setMessage("今天的免费提取次数已经用完了，开通会员无限制提取哦~")
                .setPositiveButton("现在开通", v -> startActivityForResult(new Intent(this, PayActivity.class), 1))
                .setNegativeButton("取消", null)
                .show();
    }
}
