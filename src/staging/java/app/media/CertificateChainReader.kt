/*
 * Returns the certificates of the holder's source as a new list of X509Certificate; source must be
 * non-null and every entry must be an X509Certificate, or the !! or the cast throws.
 */
package app.media

import java.security.cert.X509Certificate

class CertificateChainReader(private val fileHolder: CertificateHolder) :
    Function0<List<X509Certificate>> {
    override fun invoke(): List<X509Certificate> {
        val source = fileHolder.source
        val certificates = source!!.certificates()
        val list = ArrayList<X509Certificate>(CollectionSizes.sizeOrDefault(certificates))
        for (cert in certificates) {
            list.add(cert as X509Certificate)
        }
        return list
    }
}
