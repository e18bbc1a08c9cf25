/*
 * Lifecycle observer that, when its owner is destroyed, stops observing and closes any toast
 * dialog that ToastManager holds for that owner.
 */
package vip.qnjx.v.ui.i;

import app.media.BaseDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import app.media.ToastDialog;
import app.media.ToastManager;

public final class BaseUIInterface$Companion$getToastDialog$1$1 implements DefaultLifecycleObserver {
    public final LifecycleOwner owner;

    public BaseUIInterface$Companion$getToastDialog$1$1(LifecycleOwner lifecycleOwner) {
        this.owner = lifecycleOwner;
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
    	LifecycleOwner lifecycleOwner2 = this.owner;
        
        lifecycleOwner2.getLifecycle().removeObserver(this);
        
        ToastManager.INSTANCE.getClass();
        
        // The map is keyed by the stored owner, not by the callback argument. An owner with no
        // entry yields null, and nothing is dismissed.
        BaseDialog dialog = (ToastDialog) ToastManager.dialogs.remove(lifecycleOwner2);

        if (dialog != null) {
        	dialog.dismiss();
        }
    }
}
