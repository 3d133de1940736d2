/*
 * Stand-in for the JSSE 1.0.2 API (com.sun.net.ssl), which today's JDKs no
 * longer hold: only the members that this project calls, handing on to the
 * JDK's javax.net.ssl.
 */
package com.sun.net.ssl;

/**
 * Decides whether a URL's host name may stand for the certificate's one.
 */
public interface HostnameVerifier
{
    boolean verify(String urlHostname, String certHostname);
}
