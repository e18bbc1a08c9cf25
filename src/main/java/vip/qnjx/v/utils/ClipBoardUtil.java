package vip.qnjx.v.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard text for the old screens.
 */
public final class ClipBoardUtil {

    public interface ClipBoardTextListener {
        void onClipBoardText(String text);
    }

    private ClipBoardUtil() {
    }

    /** Hands the clipboard's first text to the listener; nothing when the clipboard holds no text. */
    public static void getClipBoardText(Context context, ClipBoardTextListener listener) {
        ClipData clip = context.getSystemService(ClipboardManager.class).getPrimaryClip();
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        if (text != null) {
            listener.onClipBoardText(text.toString());
        }
    }

    public static void setClipBoardText(Context context, String text) {
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("Label", text));
    }
}
