/*
 * A zero-argument Kotlin function that, when invoked, calls loginWithPhone on the LoginActivity it
 * was built with and returns Unit; super(0) records the arity of zero.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import vip.qnjx.v.ui.activity.LoginActivity;

public final class LoginFullyDrawnCallback extends Lambda implements Function0 {
    public final LoginActivity activity;

    public LoginFullyDrawnCallback(LoginActivity loginActivity) {
        super(0);
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke() {
        LoginActivity.Companion companion = LoginActivity.Companion;
        this.activity.loginWithPhone();
        return Unit.INSTANCE;
    }
}
