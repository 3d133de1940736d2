/*
 * Stand-in for the JSSE 1.0.2 API (com.sun.net.ssl), which today's JDKs no
 * longer hold: only the members that this project calls, handing on to the
 * JDK's javax.net.ssl.
 */
package com.sun.net.ssl;

import java.security.cert.X509Certificate;
import java.util.Iterator;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Only the default hostname verifier of HTTPS connections.
 */
public class HttpsURLConnection
{
    /**
     * Sets the verifier that javax.net.ssl.HttpsURLConnection consults, given
     * the URL's host and the CN of the server certificate's subject.
     */
    public static void setDefaultHostnameVerifier(final HostnameVerifier verifier)
    {
        // Unlike the real class, this is no URLConnection; it only sets the JDK's default
        // verifier.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(new javax.net.ssl.HostnameVerifier()
        {
            public boolean verify(String urlHostname, SSLSession session)
            {
                try
                {
                    X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
                    LdapName subject = new LdapName(cert.getSubjectX500Principal().getName());
                    String certHostname = null;
                    for (Iterator rdns = subject.getRdns().iterator(); rdns.hasNext(); )
                    {
                        Rdn rdn = (Rdn) rdns.next();
                        if (rdn.getType().equalsIgnoreCase("CN"))
                        {
                            certHostname = rdn.getValue().toString();
                        }
                    }
                    return verifier.verify(urlHostname, certHostname);
                }
                catch (SSLPeerUnverifiedException e)
                {
                    return false;
                }
                catch (InvalidNameException e)
                {
                    return false;
                }
            }
        });
    }
}
