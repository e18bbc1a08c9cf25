/*
 * Shows a screen where the user can open the app's store page and upload one screenshot for
 * approval, with a rule text, a status line and an image slot. On start it renders whatever record
 * App already caches, then fetches the record for the current uid and renders again. Picking an
 * image through Boxing leads to onActivityResult, which hands the path to UploadThread; that
 * thread shrinks and base64-encodes the bitmap and submits it, and handleSubmitResult caches a
 * local pending record in App. Every network subscription goes into one CompositeDisposable that
 * onDestroy disposes.
 */
package vip.qnjx.v.module.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import main.app.core.api.ApiClient;
import main.app.core.util.BitmapUtils;
import app.shared.core.util.ToastUtils;

import vip.qnjx.v.App;
import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.AppsEvaluate;
import vip.qnjx.v.bean.AppsEvaluateResponse;
import vip.qnjx.v.bean.SimpleResponse;

public class EvaluateActivity extends BaseActivity
{
    /**
     * Request code passed to Boxing and checked in onActivityResult to recognize the image-pick
     * result.
     */
    public static final int REQUEST_IMAGE = 256;
    /**
     * Upper bound in pixels for the longer side of an uploaded image, set to 600 by the
     * constructor.
     */
    public final int maxImageSize;
    public SimpleDraweeView uploadImage;
    public ImageView uploadedImage;
    public TextView evaluateText;
    public TextView statusText;
    /**
     * Created in onCreate and disposed in onDestroy. Both the initial fetch and every submit are
     * added here, including from UploadThread's background thread, which CompositeDisposable
     * allows because it is thread-safe.
     */
    public CompositeDisposable disposables;
    
    public EvaluateActivity() {
        this.maxImageSize = 600;
    }
    
    private void uploadImage(final String imagePath) {
        // Previews the local file right away, before compression and upload finish on the worker
        // thread.
        this.uploadImage.setImageURI(Uri.fromFile(new File(imagePath)));
        this.statusText.setText((CharSequence)"\u6b63\u5728\u4e0a\u4f20...");
        // Decoding, scaling and encoding run on a new thread so the main thread is not blocked;
        // each pick starts its own thread.
        new UploadThread(imagePath).start();
    }
    
    /**
     * Runs on the main thread when the submit request returns. On success it stores the locally
     * built record in App's cached response, creating that response if none is cached yet, so a
     * later loadEvaluate shows status 1 without a new fetch. A non-ok response becomes a Throwable
     * carrying the server message and is shown like a network error.
     */
    private void handleSubmitResult(final SimpleResponse response, final AppsEvaluate evaluate) {
        if (response.ok()) {
            this.statusText.setText((CharSequence)"\u5ba1\u6838\u4e2d");
            // Stops further picks after a successful submit; the picked image stays shown in
            // uploadImage because loadEvaluate is not rerun here.
            this.uploadImage.setClickable(false);
            AppsEvaluateResponse evaluate2 = App.SharedInstance().getEvaluate();
            if (evaluate2 == null) {
                evaluate2 = new AppsEvaluateResponse();
            }
            evaluate2.setEvaluate(evaluate);
            App.SharedInstance().setEvaluate(evaluate2);
        }
        else {
            this.showSubmitError(new Throwable(response.getMsg()));
        }
    }
    
    private void showSubmitError(final Throwable t) {
        this.statusText.setText((CharSequence)("\u63d0\u4ea4\u5931\u8d25\uff1a" + t.getMessage()));
    }
    
    /**
     * Success parses the data payload with Gson, replaces the cached response in App and redraws
     * from it; a non-ok response shows the server message as a toast.
     */
    private void handleEvaluateResponse(final SimpleResponse simpleResponse) {
        if (simpleResponse.ok()) {
            final AppsEvaluateResponse evaluate = new Gson().fromJson(simpleResponse.getData(), AppsEvaluateResponse.class);
            App.SharedInstance().setEvaluate(evaluate);
            this.loadEvaluate();
        }
        else {
            this.showLoadError(new Throwable(simpleResponse.getMsg()));
        }
    }
    
    private void showLoadError(final Throwable t) {
        ToastUtils.shortBottomToast(this, "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25:" + t.getMessage());
    }
    
    private void onUploadClick(final View view) {
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)).withIntent(this, BoxingActivity.class).start(this, EvaluateActivity.REQUEST_IMAGE);
    }
    
    /**
     * Renders the cached record only and returns without touching any view when App holds no
     * response. A missing rule keeps whatever text the view already has. With no submission the
     * upload slot is shown (visibility 0, VISIBLE) and the uploaded image hidden (8, GONE). Status
     * 1 and 3 hide the upload slot and decode the stored base64 image; status 2 shows the fail
     * reason and brings the upload slot back for a new try. Any other status leaves the views as
     * they were.
     */
    private void loadEvaluate() {
        final AppsEvaluateResponse evaluate = App.SharedInstance().getEvaluate();
        if (evaluate == null) {
            return;
        }
        if (!TextUtils.isEmpty((CharSequence)evaluate.getEvaluateRule())) {
            this.evaluateText.setText((CharSequence)evaluate.getEvaluateRule());
        }
        final AppsEvaluate evaluate2 = evaluate.getEvaluate();
        if (evaluate2 == null) {
            this.statusText.setText((CharSequence)"");
            this.uploadImage.setVisibility(0);
            this.uploadedImage.setVisibility(8);
            return;
        }
        switch (evaluate2.getStatus()) {
            case 1: {
                this.statusText.setText((CharSequence)"\u5ba1\u6838\u4e2d");
                this.uploadImage.setVisibility(8);
                this.uploadedImage.setImageBitmap(BitmapUtils.base64ToBitmap(evaluate2.getImg()));
                this.uploadedImage.setVisibility(0);
                break;
            }
            case 2: {
                this.statusText.setText((CharSequence)(evaluate2.getFailReason() + "\n\u53ef\u91cd\u65b0\u63d0\u4ea4"));
                this.uploadImage.setVisibility(0);
                this.uploadedImage.setVisibility(8);
                break;
            }
            case 3: {
                // getDbUpdateTime is cast to long and treated as epoch milliseconds by
                // millis2String.
                this.statusText.setText((CharSequence)("\u5956\u52b1\u5df2\u53d1\u653e\n\u53d1\u653e\u65f6\u95f4: " + TimeUtils.millis2String((long)evaluate2.getDbUpdateTime(), "yyyy/MM/dd HH:mm") + "\n\u5982\u679c\u4e2a\u4eba\u4e2d\u5fc3\u672a\u663e\u793a\uff0c\u8bf7\u9000\u51fa\u91cd\u65b0\u767b\u5f55"));
                this.uploadImage.setVisibility(8);
                this.uploadedImage.setImageBitmap(BitmapUtils.base64ToBitmap(evaluate2.getImg()));
                this.uploadedImage.setVisibility(0);
                break;
            }
        }
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is RESULT_CANCELED: the picker closed without a choice, so nothing is
        // uploaded.
        if (resultCode == 0) {
            return;
        }
        final List result = Boxing.getResult(data);
        // Only the first picked item is used; the SINGLE_IMG mode requested in onUploadClick lets
        // the user pick one image.
        if (EvaluateActivity.REQUEST_IMAGE == requestCode && result != null && result.size() > 0) {
            this.uploadImage(((BaseMedia)result.get(0)).getPath());
        }
    }
    
    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_evaluate);
        this.initToolbar((Toolbar)this.findViewById(R.id.toolbar));
        this.disposables = new CompositeDisposable();
        ((SimpleDraweeView)this.findViewById(R.id.reward_banner)).setImageURI("https://images.example/evaluate/reward_banner.png");
        this.findViewById(R.id.btn_open_app_store).setOnClickListener(view -> {
            try {
                final Uri parse = Uri.parse(String.valueOf("market://details?id=" + this.getPackageName()));
                final Intent intent = new Intent("android.intent.action.VIEW", parse);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the store activity starts in its
                // own task.
                intent.addFlags(268435456);
                this.startActivity(intent);
            }
            catch (Exception ex) {
                // Any failure to start the market URI, such as no app able to handle it, ends in a
                // toast instead of a crash.
                ToastUtils.shortBottomToast(this, "\u60a8\u7684\u624b\u673a\u53ef\u80fd\u6ca1\u6709\u5b89\u88c5\u5e94\u7528\u5546\u5e97");
            }
        });
        this.uploadImage = (SimpleDraweeView)this.findViewById(R.id.upload_img);
        this.uploadedImage = (ImageView)this.findViewById(R.id.uploaded_img);
        this.uploadImage.setOnClickListener(view -> this.onUploadClick(view));
        this.statusText = (TextView)this.findViewById(R.id.tv_status);
        this.evaluateText = (TextView)this.findViewById(R.id.evaluate_rule);
        // The views above must be found before this call, which writes to them. Drawing the cached
        // record first fills the screen at once; the fetch below replaces it when the server
        // answers.
        this.loadEvaluate();
        // The request runs on the io scheduler and delivers to the main thread, so both handlers
        // may touch views; an error shows the load-failed toast.
        this.disposables.add(ApiClient.getInstance().evaluate().getEvaluate(App.SharedInstance().getAuthContext().getUid()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> this.handleEvaluateResponse(response), throwable -> this.showLoadError(throwable)));
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending fetch and submit callbacks so they do not update views of a destroyed
        // activity; anything UploadThread adds after this is disposed at once.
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
    
    /**
     * Runs off the main thread: reads the file's dimensions, decodes the bitmap, scales it when
     * needed, encodes it to base64 and submits it. It also builds the local AppsEvaluate record,
     * with status 1, the current uid, the encoded image and the current time, which
     * handleSubmitResult caches on success.
     */
    public class UploadThread extends Thread
    {
        public String imagePath;
        
        public UploadThread(final String imagePath) {
            this.imagePath = imagePath;
        }
        
        @Override
        public void run() {
            final File file = new File(this.imagePath);
            final int[] image = ImageUtils.getSize(file);
            Bitmap bitmap = ImageUtils.getBitmap(file);
            // Scale down so that the longer side is at most maxImageSize pixels
            if (Math.max(image[0], image[1]) > EvaluateActivity.this.maxImageSize) {
                // The scale factor is kept to two decimals, rounded half up, and each side is
                // divided by it and rounded to whole pixels. For 1000x750 the factor is 1000/600 =
                // 1.67, giving 599x449; for 1200x900 it is 2.00, giving 600x450.
                final BigDecimal divide = new BigDecimal(Math.max(image[0], image[1])).divide(new BigDecimal(EvaluateActivity.this.maxImageSize), 2, RoundingMode.HALF_UP);
                bitmap = ImageUtils.compressByScale(bitmap, new BigDecimal(image[0]).divide(divide, 0, RoundingMode.HALF_UP).intValue(), new BigDecimal(image[1]).divide(divide, 0, RoundingMode.HALF_UP).intValue());
            }
            // 70 is passed to BitmapUtils as the compression quality; images already within the
            // limit are encoded at their original size.
            final String bitmapToBase64 = BitmapUtils.bitmapToBase64(bitmap, 70);
            final AppsEvaluate evaluate = new AppsEvaluate();
            evaluate.setStatus(1);
            evaluate.setUid(App.SharedInstance().getAuthContext().getUid());
            evaluate.setImg(bitmapToBase64);
            evaluate.setDbUpdateTime(System.currentTimeMillis());
            // The callbacks run on the main thread: on success the record built above goes to
            // handleSubmitResult, and on error the submit-failed text appears in statusText.
            EvaluateActivity.this.disposables.add(ApiClient.getInstance().evaluate().submitEvaluate(bitmapToBase64, App.SharedInstance().getAuthContext().getUid()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> EvaluateActivity.this.handleSubmitResult(response, evaluate), throwable -> EvaluateActivity.this.showSubmitError(throwable)));
        }
    }
}
