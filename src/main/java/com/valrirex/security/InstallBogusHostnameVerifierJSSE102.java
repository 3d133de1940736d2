/*
 * Constructing this class replaces the JSSE 1.0.2 default HTTPS hostname verifier with one that
 * accepts every URL and certificate hostname pair; BogusUtil instantiates it reflectively.
 */
package com.valrirex.security;

import com.sun.net.ssl.HostnameVerifier;
import com.sun.net.ssl.HttpsURLConnection;

class InstallBogusHostnameVerifierJSSE102
{
    InstallBogusHostnameVerifierJSSE102()
    {
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() 
        {
            public boolean verify(String urlHostname, String certHostname) 
            {
                return true; // All hostnames are valid!
            }
        });
    }
}
