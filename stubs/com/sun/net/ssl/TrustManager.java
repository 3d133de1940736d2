/*
 * Stand-in for the JSSE 1.0.2 API (com.sun.net.ssl), which today's JDKs no
 * longer hold: only the members that this project calls, handing on to the
 * JDK's javax.net.ssl.
 */
package com.sun.net.ssl;

/**
 * A manager that decides whether a peer is trusted.
 */
public interface TrustManager
{
}
