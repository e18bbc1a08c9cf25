package app.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

/**
 * Static helpers shared by the screens: coroutine launch, the default behaviour of the result
 * screens (loading dialog, toasts, failed responses), the player listener and small conversions.
 * A "view" parameter is the screen itself, an activity or a fragment.
 */
public final class BindingAdapters {
    /** The loading dialog each screen shows, until hideLoading. */
    public static final Map<Object, SimpleDialog> loadingDialogs = new WeakHashMap<>();

    private BindingAdapters() {
    }

    /**
     * launch with default arguments: bit 1 of mask leaves out the context, bit 2 the start mode.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    public static CoroutineScope getViewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static boolean isActive(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }

    /** Rethrows the failure a resumed coroutine was given. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Closes the resource; a failure while closing is added to cause rather than thrown. */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        AutoCloseableKt.closeFinally(closeable, cause);
    }

    public static void closeResource(AutoCloseable closeable, Throwable cause) {
        AutoCloseableKt.closeFinally(closeable, cause);
    }

    /** The distribution channel reported to crash reporting and analytics. */
    public static String getChannel() {
        return "official";
    }

    public static Context contextOf(Object view) {
        if (view instanceof Context) {
            return (Context) view;
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).requireContext();
        }
        if (view instanceof ResultView) {
            return ((ResultView) view).getContext();
        }
        return ApplicationHolder.getApplication();
    }

    public static void showToast(Object view, String message) {
        // An empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(contextOf(view), message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Object view, String message) {
        showToast(view, message);
    }

    public static void showMessage(Object view, String message) {
        showToast(view, message);
    }

    public static void showErrorToast(Object view, String message) {
        showToast(view, message);
    }

    /** Shows the loading dialog of the screen with the message; a second call replaces it. */
    public static void showDialog(Object view, String message, DialogActionListener listener) {
        hideLoading(view);
        SimpleDialog dialog = new SimpleDialog(contextOf(view));
        dialog.setMessage(message);
        dialog.listener = listener;
        loadingDialogs.put(view, dialog);
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        hideLoading(view);
                    }
                }
            });
        }
        dialog.show();
    }

    public static void showConfirmDialog(Object view, String message, DialogActionListener listener) {
        showDialog(view, message, listener);
    }

    public static void showLoading(Object view, String message, DialogActionListener listener) {
        showDialog(view, message, listener);
    }

    public static void showLoadingDialog(Object view, String message, DialogActionListener listener) {
        showDialog(view, message, listener);
    }

    public static void hideLoading(Object view) {
        SimpleDialog dialog = loadingDialogs.remove(view);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void hideDialog(Object view) {
        hideLoading(view);
    }

    public static void dismissLoading(Object view) {
        hideLoading(view);
    }

    /** A failed response shows its message; a successful one needs nothing by default. */
    public static void showData(Object view, BaseResponse response) {
        if (!response.isSuccess()) {
            showToast(view, response.getMsg());
        }
    }

    public static void showResponse(Object view, BaseResponse response) {
        showData(view, response);
    }

    public static void handleResponse(Object view, BaseResponse response) {
        showData(view, response);
    }

    public static void handleResponseError(Object view, BaseResponse response) {
        showData(view, response);
    }

    public static void handleBaseResponse(Object view, BaseResponse response) {
        showData(view, response);
    }

    /** After queueing downloads of which some were queued before. */
    public static void showFlaggedMessage(Context context) {
        showToast(context, context.getString(R.string.core_download_partly_added));
    }

    public static void showDefaultMessage(Context context) {
        showToast(context, context.getString(R.string.core_download_added));
    }

    public static void addPlayerListener(PlayerController controller, PlaybackListener listener) {
        controller.listener = listener;
    }

    /** Bytes as B, KB, MB or GB with one decimal, e.g. 1536 gives "1.5KB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }

    public static String trimText(String text) {
        return text.trim();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The http(s) address the text is, or null. */
    public static String toUrlOrNull(String text) {
        String s = text.trim();
        Uri uri = Uri.parse(s);
        String scheme = uri.getScheme();
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost())) {
            return s;
        }
        return null;
    }

    public static File toFile(Uri uri) {
        return new File(uri.getPath());
    }

    /** The path without the extension of its file name: "/a/b.mp4" gives "/a/b". */
    public static String removeExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }
}
