package com.valrirex.security;

/**
 * Tells which JSSE the running Java has.
 */
class JSSEUtil
{
    /**
     * True when the JSSE is newer than 1.0.2, which is so exactly when
     * javax.net.ssl.HttpsURLConnection exists (Java 1.4 on).
     */
    static boolean isHigher102()
    {
        try
        {
            // Only loads the class; ClassNotFoundException is the sole sign of the older JSSE.
            Class.forName("javax.net.ssl.HttpsURLConnection");
            return true;
        }
        catch(ClassNotFoundException e)
        {
            return false;
        }
    }
}
