package app.media

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.functions.Function0

/**
 * Lazily produces the peer certificate chain, cleaned by the platform's chain cleaner
 * when one is present, as a list of [X509Certificate].
 */
internal class CertificateChainLoader(
    private val platform: PlatformTrust,
    private val certificates: List<Certificate>,
    private val hostname: String,
) : Function0<List<X509Certificate>>
{
    /**
     * Returns the cleaned chain, or the supplied one when there is no cleaner
     * or it returns null.
     *
     * @return the peer certificate chain as X509Certificates
     */
    override fun invoke(): List<X509Certificate>
    {
        val delegate = platform.chainCleaner
        val chain = if (delegate != null) {
            // A cleaner that returns null falls back to the supplied chain.
            delegate.cleanChain(hostname, this.certificates) ?: this.certificates
        } else {
            this.certificates
        }

        // Any certificate that is not X509 makes this cast throw ClassCastException.
        return chain.map { it as X509Certificate }
    }
}
