package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.ImageEraseActivity;

/**
 * Runs once the user is signed in: saves the erased picture into the gallery off the main thread.
 */
public final class LoginAction extends Lambda implements Function0 {
    public final ImageEraseActivity activity;

    public LoginAction(ImageEraseActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this.activity), Dispatchers.getIO(), new SaveBitmapToGalleryJob(this.activity), 2);
        return Unit.INSTANCE;
    }
}
