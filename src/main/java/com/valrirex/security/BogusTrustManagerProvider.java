package com.valrirex.security;

import java.security.Provider;

/**
 * A provider of the bogus TrustManagerFactory under the algorithm names
 * that the default SSLContext asks for.
 */
public final class BogusTrustManagerProvider extends Provider
{
    public BogusTrustManagerProvider()
    {
        super("BogusTrustManagerProvider", 1.0, "Trust managers that trust every peer");
        // Both standard names map to the same factory, so either default algorithm yields the
        // accept-all managers.
        put("TrustManagerFactory.PKIX", BogusTrustManagerFactoryImpl.class.getName());
        put("TrustManagerFactory.SunX509", BogusTrustManagerFactoryImpl.class.getName());
    }
}
