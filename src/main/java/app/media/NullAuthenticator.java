/*
 * Answers every authentication challenge with null after a non-null check on the response; the
 * route is not checked.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class NullAuthenticator implements RequestAuthenticator {
    @Override
    public final HttpRequest authenticate(ConnectionRoute route, HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return null;
    }
}
