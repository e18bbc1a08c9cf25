package app.media;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import vip.qnjx.v.ui.activity.WebActivity;

/**
 * WebActivity's companion: opens a page in the in-app web screen, which reads it from URL_EXTRA.
 */
public final class WebLauncher {

    public WebLauncher(DefaultConstructorMarker marker) {
    }

    public static void open(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("URL_EXTRA", url));
    }

    public static void launch(Context context, String url) {
        open(context, url);
    }
}
