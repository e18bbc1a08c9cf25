package app.media;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.ImageEraseActivity;

/**
 * Runs on the main thread once the erased picture is in the gallery: marks it exported and says
 * so.
 */
public final class SaveToGalleryBlock extends Lambda implements Function0 {
    public final ImageEraseActivity activity;
    public final Uri uri;

    public SaveToGalleryBlock(ImageEraseActivity activity, Uri uri) {
        super(0);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final Object invoke() {
        this.activity.hasExportedMask = true;
        BindingAdapters.showToast(this.activity, this.activity.getString(R.string.common_save_success));
        return Unit.INSTANCE;
    }
}
