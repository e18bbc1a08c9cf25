/*
 * Sets a view's Y translation to the result of convert applied to the given value.
 */
package app.media;

import android.view.View;

public final class TranslationYProperty extends PropertyBase {
    @Override // app.media.PropertyBase
    public final void applyTranslation(View view, float f) {
        view.setTranslationY(convert(f));
    }
}
