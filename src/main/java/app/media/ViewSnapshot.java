package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

import vip.qnjx.v.ui.activity.LoginActivity;

/**
 * View and screen helpers: dp sizes, visibility, keyboard, back buttons, lifecycle scopes,
 * permissions, the media picker and small text helpers.
 */
public final class ViewSnapshot {

    private ViewSnapshot() {
    }

    /** dp to whole pixels of the current display. */
    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The owner's lifecycle scope, cancelled when the owner is destroyed. */
    public static LifecycleCoroutineScopeImpl getLifecycleScope(LifecycleOwner owner) {
        return (LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScopeImpl lifecycleScope(LifecycleOwner owner) {
        return getLifecycleScope(owner);
    }

    /** true shows the view, false hides it (GONE). */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Spins the view (a loading mark) until its animation is cleared. */
    public static void startLoadingAnimation(View view) {
        android.view.animation.RotateAnimation rotate = new android.view.animation.RotateAnimation(0f, 360f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000L);
        rotate.setRepeatCount(android.view.animation.Animation.INFINITE);
        rotate.setInterpolator(new android.view.animation.LinearInterpolator());
        view.startAnimation(rotate);
    }

    /** true shows the view, false makes it INVISIBLE (it keeps its space). */
    public static void setInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /** A click on the view finishes the activity it belongs to. */
    public static void setupBackButton(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                    context = ((android.content.ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public static void bindBackButton(View view) {
        setupBackButton(view);
    }

    public static void bindBack(View view) {
        setupBackButton(view);
    }

    public static void setup(View view) {
        setupBackButton(view);
    }

    public static void setupBack(View view) {
        setupBackButton(view);
    }

    /** Draws the drawable into a new bitmap of its intrinsic size (1x1 when it has none). */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Scales the rect's width and height about its left-top corner. */
    public static void scaleRect(RectF rect, float scaleX, float scaleY) {
        rect.right = rect.left + rect.width() * scaleX;
        rect.bottom = rect.top + rect.height() * scaleY;
    }

    /**
     * Runs onGranted once every permission is granted, asking for the missing ones first. A
     * refusal shows deniedNotice.
     */
    public static void requestPermissions(final FragmentActivity activity, String[] permissions, final Function0<?> onGranted, final String deniedNotice) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            onGranted.invoke();
            return;
        }
        final AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("permissions#" + System.nanoTime(), new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Set before launch below, so the result always finds it.
                launcher.get().unregister();
                if (!result.isEmpty() && !result.containsValue(Boolean.FALSE)) {
                    onGranted.invoke();
                } else {
                    Toast.makeText(activity, deniedNotice, Toast.LENGTH_LONG).show();
                }
            }
        }));
        launcher.get().launch(permissions);
    }

    /** Opens the picker for one item of the given SelectMimeType (2 = video). */
    public static void pickMedia(FragmentActivity activity, int chooseMode, OnResultCallbackListener<LocalMedia> callback) {
        PictureSelector.create(activity).openGallery(chooseMode).setImageEngine(GlideEngine.INSTANCE).setSelectionMode(SelectModeConfig.SINGLE).setMaxSelectNum(1).forResult(callback);
    }

    /** Runs the action when an account is signed in, else opens the login screen. */
    public static void requireLogin(Function0<?> action, Context context) {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            action.invoke();
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public static void run(Function0<?> action, Context context) {
        action.invoke();
    }

    /** Posts the runnable to the activity's main thread. */
    public static void post(Activity activity, int flags, Runnable runnable) {
        activity.getWindow().getDecorView().post(runnable);
    }

    /** null when the uri cannot be opened. */
    public static InputStream openStream(Context context, Uri uri) {
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String toStringOrNull(CharSequence text) {
        return text != null ? text.toString() : null;
    }

    public static String extractText(CharSequence text) {
        return text != null ? text.toString() : null;
    }

    public static String textOf(CharSequence text) {
        return text != null ? text.toString() : "";
    }

    /** Called before blocking work; nothing has to be set up first in this build. */
    public static void ensureReady() {
    }

    public static void prepare() {
        ensureReady();
    }
}
