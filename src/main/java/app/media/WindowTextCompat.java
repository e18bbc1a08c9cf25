/*
 * Holds static helpers for window cutout layout and PrecomputedText parameters.
 */
package app.media;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class WindowTextCompat {
    public static void noOp() {
    }

    public static void enableShortEdgeCutout(WindowManager.LayoutParams layoutParams) {
        // Changes the passed params in place; the caller must still apply them to the window.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void build(PrecomputedText.Params.Builder builder) {
        // The built Params object is discarded, so only the build call itself has any effect.
        builder.build();
    }
}
