/*
 * Shows one local image from a file path passed in the intent. imagePreviewIntent builds the
 * intent with the path under EXTRA_IMAGE_PATH, and onCreate reads it back. Missing extras or an
 * empty path show a dialog whose button finishes the screen. Otherwise the path becomes a file URI
 * loaded through a Fresco controller with animation autoplay on, so animated images start playing.
 */
package vip.qnjx.v.module.analysis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import common.app.core.util.ConfirmDialog;

import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;

public class ImagePreviewActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public String imagePath;

    /**
     * Returns false for absent extras and for a missing or empty path; the empty default makes the
     * last two cases fail the same check.
     */
    private boolean readImagePathExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return false;
        }
        imagePath = extras.getString(EXTRA_IMAGE_PATH, "");
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        return true;
    }

    /**
     * Puts the path under the same key that readImagePathExtra reads.
     */
    public static Intent imagePreviewIntent(Context context, String imagePath) {
        Intent i = new Intent(context, ImagePreviewActivity.class);
        i.putExtra(EXTRA_IMAGE_PATH, imagePath);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        if (!readImagePathExtra()) {
            new ConfirmDialog(this)
                    .setTitle(getString(R.string.cannot_read_data))
                    .setPositiveButton("知道了", view -> {
                        finish();
                    })
                    .show();
            return;
        }
        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.image);
        // Turns the raw path into a file-scheme URI, because the Fresco controller is given a URI
        // rather than a path.
        Uri uri = new Uri.Builder().scheme("file").path(imagePath).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow acts like the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
