/*
 * Kotlin one-argument function for a home fragment: given a PermissionScope, it saves the image to
 * the cache and starts ImageEraseActivity with the resulting Uri under the "URI_EXTRA" extra.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vip.qnjx.v.ui.activity.ImageEraseActivity;

public final class ImageEraseLauncher extends Lambda implements Function1 {
    public final HomeFragment host;

    public ImageEraseLauncher(HomeFragment hostFragment) {
        super(1);
        this.host = hostFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        PermissionScope scope = (PermissionScope) obj;
        // The check names the receiver of the permission lambda, so a null argument fails here
        // before any caching.
        Intrinsics.checkNotNullParameter(scope, "$this$requireLoginAndMediaPermission");
        ImageEraseActivityCompanion companion = ImageEraseActivity.Companion;
        Context context = this.host.requireContext();
        // The cached image's Uri is what the erase screen receives, so the extra key must match
        // the one ImageEraseActivity reads.
        Uri uri = ImageCache.saveImageToCache(scope);
        companion.getClass();
        context.startActivity(new Intent(context, ImageEraseActivity.class).putExtra("URI_EXTRA", uri));
        return Unit.INSTANCE;
    }
}
