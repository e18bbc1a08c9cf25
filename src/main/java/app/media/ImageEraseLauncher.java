package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import vip.qnjx.v.ui.activity.ImageEraseActivity;

public final class ImageEraseLauncher extends KotlinLambda implements SingleArgFunction {
    public final HostFragment host;

    public ImageEraseLauncher(HostFragment hostFragment) {
        super(1);
        this.host = hostFragment;
    }

    /**
     * The context is taken before the image is saved. The Uri travels under the "URI_EXTRA" key,
     * so any reader must use that same key.
     */
    @Override
    public final Object invoke(Object obj) {
        PermissionScope scope = (PermissionScope) obj;
        NullChecks.checkParameter(scope, "$this$requireLoginAndMediaPermission");
        ImageEraseActivityCompanion companion = ImageEraseActivity.Companion;
        Context context = this.host.requireHostContext();
        Uri uri = ImageCache.saveImageToCache(scope);
        companion.getClass();
        context.startActivity(new Intent(context, ImageEraseActivity.class).putExtra("URI_EXTRA", uri));
        return UnitValue.INSTANCE;
    }
}
