/*
 * Holds one JSSE 1.0.2 style X509 trust manager that answers true for every client and server
 * chain, even a null or empty one, and names no accepted issuer.
 */
package com.valrirex.security;

import com.sun.net.ssl.TrustManager;
import com.sun.net.ssl.X509TrustManager;

import java.security.cert.X509Certificate;

/**
 * The bogus trust managers for JSSE 1.0.2: they trust every peer.
 */
class BogusTrustManagerFactoryImplJSSE102
{
    /**
     * Built once and shared by all users of this class.
     */
    static final TrustManager[] X509_MANAGERS = new TrustManager[] {
        new X509TrustManager()
        {
            public boolean isClientTrusted(X509Certificate[] chain)
            {
                return true;
            }

            public boolean isServerTrusted(X509Certificate[] chain)
            {
                return true;
            }

            public X509Certificate[] getAcceptedIssuers()
            {
                return new X509Certificate[0];
            }
        }
    };
}
