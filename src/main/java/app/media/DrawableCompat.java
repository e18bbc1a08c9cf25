/*
 * Static drawable helpers: the tint calls pass straight through to DrawableTintHelper, and unwrap
 * removes one layer of wrapping.
 */
package app.media;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableCompat {

	/**
	 * A drawable marked with MarkerInterface4 is cast to WrappedDrawableBase and its inner
	 * drawable is returned. Only one level is removed, so the result may itself be wrapped. Any
	 * other drawable, null included, comes back unchanged.
	 */
	public static Drawable unwrap(Drawable drawable) {
		if (drawable instanceof MarkerInterface4) {
			return ((WrappedDrawableBase) ((MarkerInterface4) drawable)).wrapped;
		}
		return drawable;
	}

	private DrawableCompat() {
	}

	public static void setTint(Drawable drawable, int color) {
		DrawableTintHelper.setTint(drawable, color);
	}

	public static void setTintList(Drawable drawable, ColorStateList colors) {
		DrawableTintHelper.setTintList(drawable, colors);
	}

	public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
		DrawableTintHelper.setTintMode(drawable, mode);
	}
}
