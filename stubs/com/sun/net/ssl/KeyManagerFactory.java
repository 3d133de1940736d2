/*
 * Stand-in for the JSSE 1.0.2 API (com.sun.net.ssl), which today's JDKs no
 * longer hold: only the members that this project calls, handing on to the
 * JDK's javax.net.ssl.
 */
package com.sun.net.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * A factory of key managers for the keys of a keystore.
 */
public class KeyManagerFactory
{
    private final javax.net.ssl.KeyManagerFactory factory;

    private KeyManagerFactory(javax.net.ssl.KeyManagerFactory factory)
    {
        this.factory = factory;
    }

    public static KeyManagerFactory getInstance(String algorithm)
        throws NoSuchAlgorithmException
    {
        return new KeyManagerFactory(javax.net.ssl.KeyManagerFactory.getInstance(algorithm));
    }

    public void init(KeyStore keystore, char[] password)
        throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
    {
        factory.init(keystore, password);
    }

    public KeyManager[] getKeyManagers()
    {
        javax.net.ssl.KeyManager[] managers = factory.getKeyManagers();
        KeyManager[] result = new KeyManager[managers.length];
        for (int i = 0; i < managers.length; i++)
        {
            // Unlike the real managers, these have no key methods; SSLContext only unwraps them.
            result[i] = new JdkKeyManager(managers[i]);
        }
        return result;
    }

    /** A key manager that holds the JDK's one, which SSLContext hands on. */
    static class JdkKeyManager implements KeyManager
    {
        final javax.net.ssl.KeyManager manager;

        JdkKeyManager(javax.net.ssl.KeyManager manager)
        {
            this.manager = manager;
        }
    }
}
