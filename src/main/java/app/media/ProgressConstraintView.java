/*
 * A constraint helper view that stores a progress value and, on each setProgress, resolves its
 * referenced ids into views from the parent layout. It also reads two boolean flags from XML
 * attributes.
 */
package app.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressConstraintView extends ConstraintHelperView
	implements ProgressAware {
	/**
	 * Holds the views resolved by the last setProgress with a positive count; it is null until
	 * then.
	 */
	public View[] progressViews;
	public float progress;
	public boolean shouldAnimate = false;
	public boolean shouldLoop = false;
	
	public ProgressConstraintView(Context context) {
		super(context);
	}
	
	public ProgressConstraintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}
	
	public ProgressConstraintView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(attrs);
	}
	
	public float getProgress() {
		return progress;
	}
	
	public void setProgress(float value) {
		progress = value;
		if (this.count > 0) {
			// When ids are referenced, the parent must be a ConstraintLayout, or this cast throws
			// ClassCastException.
			ConstraintLayout c = (ConstraintLayout) getParent();
			// Reallocated only when missing or sized differently from count, so repeated calls
			// reuse the array.
			if (views == null || views.length != count) {
				views = new View[count];
			}
			for (int i = 0; i < count; i++) {
				int id = ids[i];
				views[i] = c.getViewById(id);
			}
			for (View view : views) {
			}
			progressViews = views;
		} else {
			ViewGroup g = (ViewGroup) getParent();
			int cnt = g.getChildCount();
			for (int i = 0; i < cnt; i++) {
				View v = g.getChildAt(i);
				if (v instanceof ProgressConstraintView) {
				}
			}
		}
	}
	
	@Override
	public final void readAttributes(AttributeSet attrs) {
		super.readAttributes(attrs);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceAttrs.sliderAttrs);
			final int N = a.getIndexCount();
			for (int i = 0; i < N; i++) {
				int attr = a.getIndex(i);
				// Index 1 sets shouldAnimate and index 0 sets shouldLoop; attributes that are
				// absent keep the false defaults.
				if (attr == 1) {
					shouldAnimate = a.getBoolean(attr, shouldAnimate);
				} else if (attr == 0) {
					shouldLoop = a.getBoolean(attr, shouldLoop);
				}
			}
			// Returns the TypedArray to the system pool, so it must not be read after this.
			a.recycle();
		}
	}
}
