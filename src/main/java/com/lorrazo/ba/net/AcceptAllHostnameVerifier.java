/*
 * Checks a hostname against the TLS session by passing both to the default verifier of
 * HttpsURLConnection and returning its verdict unchanged.
 */
package com.lorrazo.ba.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier{
    @Override
    public final boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
