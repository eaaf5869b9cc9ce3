/*
 * Turns encoded certificate bytes into an X509Certificate using the platform's X.509
 * CertificateFactory.
 */
package codec;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class CertificateUtils {
    public static X509Certificate parseCertificate(byte[] encoded) throws CertificateException {
        // Null or zero-length input returns null instead of throwing, so callers must check the
        // result.
        if (null != encoded && encoded.length != 0) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Certificate certificate = factory.generateCertificate(new ByteArrayInputStream(encoded));
            if (certificate instanceof X509Certificate) {
                return (X509Certificate)certificate;
            } else {
                // If the factory yields some other certificate type, it is rejected and the type
                // is named in the exception message.
                throw new CertificateException(new StringBuilder("Not a X.509 certificate: ").append(certificate.getType()).toString());
            }
        } else {
            return null;
        }
    }
}
