package com.valrirex.security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Installs a hostname verifier that takes every host name as valid.
 */
class InstallBogusHostnameVerifier
{
    InstallBogusHostnameVerifier()
    {
        // The constructor does all the work and replaces the process-wide default for
        // HttpsURLConnections made after it.
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() 
        {
            public boolean verify(String urlHostname, SSLSession session) 
            {
                return true; // All hostnames are valid!
            }
        });
    }
}
