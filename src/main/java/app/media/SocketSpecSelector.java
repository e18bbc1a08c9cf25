/*
 * Decides whether an SSL socket is supported and supplies its connection spec.
 */
package app.media;

import javax.net.ssl.SSLSocket;

public interface SocketSpecSelector {
    ConnectionSpec getSpec(SSLSocket sSLSocket);

    boolean isSupported(SSLSocket sSLSocket);
}
