package com.valrirex.security;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

/**
 * A class configuring a bogus SSL setup for client-side use
 * in establishing HTTPS connections using a bogus ("empty") trust manager.
 * For JSSE 1.0.2 this class configures the system property 
 * java.protocol.handler.pkgs. It also adds a bogus TrustManagerProvider 
 * as an installed provider and installs a bogus hostname verifier.
 * It should be used in scenarios where trust of the server certificate is
 * unimportant.  
 */
public class BogusUtil
{
    private static final String HTTPS_PROTOCOL_HANDLER_JSSE102 = "com.sun.net.ssl.internal.www.protocol";
    private static final String BOGUS_TRUST_PROVIDER = "com.valrirex.security.BogusTrustManagerProvider";
    private static final String BOGUS_HOSTNAME_VERIFIER = "com.valrirex.security.InstallBogusHostnameVerifier";
    private static final String BOGUS_HOSTNAME_VERIFIER_JSSE102 = "com.valrirex.security.InstallBogusHostnameVerifierJSSE102";
    private static final String SSL_PROVIDER_JSSE102 = "com.sun.net.ssl.internal.ssl.Provider";

    // singletons
    private static boolean initialized = false;

    /**
     * Cause the default HTTPS handler to be a bogus one.
     */
    public static void initBogusSSL()
    throws GeneralSecurityException
    {
        // Once setup has completed, this returns without taking the lock.
        if (initialized) {
            return; // Already done
        }
    
        synchronized (BogusUtil.class) {
            // Return, now that we have synchronized
            if (initialized) 
            {
                return;
            }

            // Verify JSSE 1_0_2
              if (!JSSEUtil.isHigher102())
              {
                  try 
                  {
                      Class.forName("javax.net.ssl.SSLSocket");
                  }
                  catch(ClassNotFoundException ex)
                {
                      throw new GeneralSecurityException("JSSE not available");
                }

                System.setProperty("java.protocol.handler.pkgs", 
                    HTTPS_PROTOCOL_HANDLER_JSSE102);
            }

            // Add our bogus trust manager provider
            try 
            {
                Provider bogusProvider = 
                    (Provider)Class.forName(BOGUS_TRUST_PROVIDER).newInstance();
                // Position 1 puts this provider ahead of every installed provider, so its trust
                // manager factory is found first.
                Security.insertProviderAt(bogusProvider, 1);

                // In JSSE 1_0_2 we also need to install the SSL provider.
                // The bogus provider keeps precedence because it is first 
                // in the list of providers
                if (!JSSEUtil.isHigher102()) {
                    Provider sunProvider =
                        (Provider)Class.forName(SSL_PROVIDER_JSSE102).newInstance();
                    // addProvider appends at the end of the list, so the bogus provider inserted
                    // above stays first.
                    Security.addProvider(sunProvider);
                }
            } 
            catch (Exception e) 
            {
                throw new GeneralSecurityException("Failed to add provider: " + e);
            }

            // Install bogus hostname verifier for JSSE.
            try 
            {
                // Each verifier class installs itself in its constructor, and the instance is then
                // dropped. Loading by name means only the class matching the JSSE version is
                // loaded.
                if (JSSEUtil.isHigher102()) {
                    Class.forName(BOGUS_HOSTNAME_VERIFIER).newInstance();
                } else {
                    Class.forName(BOGUS_HOSTNAME_VERIFIER_JSSE102).newInstance();
                }
            }
            catch (Exception e) 
            {
                throw new GeneralSecurityException(
                        "Failed to install bogus hostname verifier: " + e);
            }

            // Reached only when every step above has succeeded.
            initialized = true;
        }
      }

}
