/*
 * A home action that starts the extract screen from the fragment's context.
 */
package app.media;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vip.qnjx.v.ui.activity.ResourceExtractActivity;

/**
 * Opens the resource extract screen ("Parse") from the home screen.
 */
public final class ParseAction implements Function0<Unit> {
    public final HomeFragment host;

    public ParseAction(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final Unit invoke() {
        // requireContext throws if the fragment is not attached, so this runs only while it is
        // shown.
        Context context = this.host.requireContext();
        context.startActivity(new Intent(context, ResourceExtractActivity.class));
        return Unit.INSTANCE;
    }
}
