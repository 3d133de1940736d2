/*
 * Stand-in for the JSSE 1.0.2 API (com.sun.net.ssl), which today's JDKs no
 * longer hold: only the members that this project calls, handing on to the
 * JDK's javax.net.ssl.
 */
package com.sun.net.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * A secure socket protocol set up with key and trust managers.
 */
public class SSLContext
{
    private final javax.net.ssl.SSLContext context;

    private SSLContext(javax.net.ssl.SSLContext context)
    {
        this.context = context;
    }

    public static SSLContext getInstance(String protocol)
        throws NoSuchAlgorithmException
    {
        return new SSLContext(javax.net.ssl.SSLContext.getInstance(protocol));
    }

    public void init(KeyManager[] km, TrustManager[] tm, SecureRandom random)
        throws KeyManagementException
    {
        javax.net.ssl.KeyManager[] keyManagers = null;
        if (km != null)
        {
            keyManagers = new javax.net.ssl.KeyManager[km.length];
            for (int i = 0; i < km.length; i++)
            {
                // Only managers from this stub's KeyManagerFactory pass this cast; the real class
                // also accepts other X509KeyManager implementations.
                keyManagers[i] = ((KeyManagerFactory.JdkKeyManager) km[i]).manager;
            }
        }
        javax.net.ssl.TrustManager[] trustManagers = null;
        if (tm != null)
        {
            trustManagers = new javax.net.ssl.TrustManager[tm.length];
            for (int i = 0; i < tm.length; i++)
            {
                trustManagers[i] = handOn((X509TrustManager) tm[i]);
            }
        }
        context.init(keyManagers, trustManagers, random);
    }

    public SSLServerSocketFactory getServerSocketFactory()
    {
        return context.getServerSocketFactory();
    }

    public SSLSocketFactory getSocketFactory()
    {
        return context.getSocketFactory();
    }

    private static javax.net.ssl.TrustManager handOn(final X509TrustManager trust)
    {
        return new javax.net.ssl.X509TrustManager()
        {
            public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException
            {
                if (!trust.isClientTrusted(chain))
                {
                    throw new CertificateException("client not trusted");
                }
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException
            {
                if (!trust.isServerTrusted(chain))
                {
                    throw new CertificateException("server not trusted");
                }
            }

            public X509Certificate[] getAcceptedIssuers()
            {
                return trust.getAcceptedIssuers();
            }
        };
    }
}
