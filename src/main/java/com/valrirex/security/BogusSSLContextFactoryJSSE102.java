package com.valrirex.security;

import com.sun.net.ssl.KeyManagerFactory;
import com.sun.net.ssl.SSLContext;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * A class which yields a bogus SSLContext configured with a 
 * bogus key and the bogus TrustManagerFactory for JSSE 1.0.2. 
 * This class uses BOGUS_KEYSTORE as its key repository, a JKS 
 * format keystore loaded as a class resource.
 */
public class BogusSSLContextFactoryJSSE102
{
    private final static String PROTOCOL = "SSLv3";
    private final static String BOGUS_KEYSTORE = "bogus.cert";
    private final static char[] BOGUS_PW = 
        new char[] {'c','h','a','n','g','e','m','e'};
    /**
     * Created once and then shared. It is assigned only while getInstance holds the class lock.
     */
    private static SSLContext instance = null;

    public static SSLContext getInstance()
        throws GeneralSecurityException
    {
        if (instance == null) {
            synchronized (BogusSSLContextFactoryJSSE102.class) {
                // Checked again under the lock, so concurrent first calls build only one context.
                if (instance == null) {
                    try 
                    {
                        instance = createSSLContext();
                    } 
                    catch(java.io.IOException ioe) 
                    {
                        // Keystore read errors are reported as GeneralSecurityException. After a
                        // failed attempt, instance is still null, so a later call tries again.
                        throw new GeneralSecurityException("keystore failure:" + ioe);
                    }
                }
            }
        }

        return instance;
    }

    private static SSLContext createSSLContext()
        throws GeneralSecurityException, IOException
    {
        // Load bogus keystore
        KeyStore keystore = KeyStore.getInstance("JKS");
        InputStream in = null;
        try 
        {
            in = BogusSSLContextFactoryJSSE102.class.getResourceAsStream(BOGUS_KEYSTORE);
            keystore.load(in, BOGUS_PW);
        } 
        finally 
        {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {}
            }
        }

        // Construct fake KeyManagerFactory configured with bogus keystore
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        // The same password unlocks both the keystore and the key entries inside it.
        kmf.init(keystore, BOGUS_PW);

        // Construct SSLContext configured with fake KeyManagers and really
        // bogus TrustManagers.
        SSLContext context = SSLContext.getInstance(PROTOCOL);
        // A null random source lets the context pick its own default.
        context.init(kmf.getKeyManagers(), 
            BogusTrustManagerFactoryImplJSSE102.X509_MANAGERS, null);
        
        return context;
    }

}
