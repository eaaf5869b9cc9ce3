/*
 * Checks HTTPS host names in two steps. When the requested host equals the configured trusted
 * host, the session's peer host must match it too, or verification fails. Any host not rejected
 * there must still pass the platform's default verifier.
 */
package cn.zenbedex.captchalib.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import cn.zenbedex.captchalib.config.CaptchaConfig;

final class SslHostnameVerifier implements HostnameVerifier {

    public SslHostnameVerifier() {
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        if (CaptchaConfig.getTrustedHost().equals(host)) {
            String principal = session.getPeerHost();
            if (!CaptchaConfig.getTrustedHost().equals(principal)) {
                return false;
            }
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
