package app.media;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * View helpers of the screens: the back button, and an input that opens the keyboard.
 */
public final class ViewExtensions {
    private ViewExtensions() {
    }

    /** A click on the view finishes its activity. */
    public static void backButton(View view) {
        ViewSnapshot.setupBackButton(view);
    }

    /** Runs onGranted once the storage permission needed to save into the gallery is granted. */
    public static void requestPermission(kotlin.jvm.functions.Function0<?> onGranted, androidx.fragment.app.FragmentActivity activity) {
        String[] permissions = android.os.Build.VERSION.SDK_INT >= 29 ? new String[0] : new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ViewSnapshot.requestPermissions(activity, permissions, onGranted, activity.getString(vip.qnjx.v.R.string.common_storage_permission_denied));
    }

    /** Focuses the input and shows the soft keyboard for it. */
    public static void showKeyboardOnFocus(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
