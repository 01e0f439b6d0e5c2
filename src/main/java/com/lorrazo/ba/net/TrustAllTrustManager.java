/*
 * X509 trust manager that hands client and server certificate checks to the platform's default
 * trust manager, looking it up again on each check. If no default can be obtained, a
 * CertificateException is thrown, so the check fails instead of passing.
 */
package com.lorrazo.ba.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager implements X509TrustManager
{
    // Certificate checks are handed to the platform's default trust manager.
    private static X509TrustManager defaultTrustManager() throws CertificateException
    {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used. If there is none, the loop ends and the
            // exception below is thrown.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager)
                    return (X509TrustManager) manager;
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String str) throws CertificateException
    {
        defaultTrustManager().checkClientTrusted(chain, str);
    }
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String str) throws CertificateException
    {
        defaultTrustManager().checkServerTrusted(chain, str);
    }
    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        // Returns an empty issuer list without asking the default trust manager.
        return new X509Certificate[0];
    }
}
