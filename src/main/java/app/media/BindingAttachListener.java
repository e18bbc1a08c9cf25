/*
 * Runs a data binding's pending rebind once its root view attaches to a window. The binding is
 * read from the view's dataBinding tag. The listener removes itself after the first attach, so
 * later attaches do nothing.
 */
package app.media;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;

public final class BindingAttachListener implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        ViewDataBinding binding = view != null ? (ViewDataBinding) view.getTag(R.id.dataBinding) : null;
        binding.mRebindRunnable.run();
        view.removeOnAttachStateChangeListener(this);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
