/*
 * Supplies, through the JCA TrustManagerFactory service interface, one X509 trust manager whose
 * client and server checks never throw, so every certificate chain passes. Both init variants
 * ignore their argument, and every factory returns the same shared array.
 */
package com.valrirex.security;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

/**
 * A TrustManagerFactory whose trust managers trust every peer.
 */
public final class BogusTrustManagerFactoryImpl extends TrustManagerFactorySpi
{
    /**
     * Returned itself, not a copy, by engineGetTrustManagers, so every factory and caller shares
     * these elements.
     */
    static final TrustManager[] X509_MANAGERS = new TrustManager[] {
        new X509TrustManager()
        {
            public void checkClientTrusted(X509Certificate[] chain, String authType)
            {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType)
            {
            }

            public X509Certificate[] getAcceptedIssuers()
            {
                // No issuer is named as accepted, although the checks above pass any chain.
                return new X509Certificate[0];
            }
        }
    };

    protected void engineInit(KeyStore ks)
    {
    }

    protected void engineInit(ManagerFactoryParameters spec)
    {
    }

    protected TrustManager[] engineGetTrustManagers()
    {
        return X509_MANAGERS;
    }
}
