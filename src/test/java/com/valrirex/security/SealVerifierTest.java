/*
 * Tests SealVerifier against seals made here with a fresh key pair and java.security.Signature. A
 * stream seal verifies only for the exact signed bytes, and the valrirex.security.signAlg system
 * property picks the signature algorithm. A sealed Properties set verifies only while its values
 * are unchanged and its seal entry decodes.
 */
package com.valrirex.security;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Properties;

import org.junit.Test;

public class SealVerifierTest {

    /**
     * Generates a new key pair on each call, so the test keeps no stored keys.
     */
    private static KeyPair keyPair(String algorithm, int size) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(size);
        return generator.generateKeyPair();
    }

    /**
     * Returns raw signature bytes over data, the form that verifySeal takes for a stream.
     */
    private static byte[] seal(String algorithm, PrivateKey key, byte[] data) throws Exception {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    @Test
    public void verifiesTheSealOfAStream() throws Exception {
        KeyPair keys = keyPair("DSA", 1024);
        byte[] seal = seal("SHA1withDSA", keys.getPrivate(), "sealed data".getBytes("UTF-8"));
        SealVerifier verifier = new SealVerifier(keys.getPublic());

        assertTrue(verifier.verifySeal(new ByteArrayInputStream("sealed data".getBytes("UTF-8")), seal));
        assertFalse(verifier.verifySeal(new ByteArrayInputStream("other data".getBytes("UTF-8")), seal));
        // A null stream gives false, not an exception.
        assertFalse(verifier.verifySeal(null, seal));
        // An empty seal also gives false.
        assertFalse(verifier.verifySeal(new ByteArrayInputStream(new byte[1]), new byte[0]));
    }

    @Test
    public void systemPropertyPicksTheAlgorithm() throws Exception {
        KeyPair keys = keyPair("RSA", 2048);
        byte[] data = "sealed data".getBytes("UTF-8");
        String old = System.getProperty("valrirex.security.signAlg");
        // Set before the verifier is built, and restored in finally so later tests see the old
        // value or none.
        System.setProperty("valrirex.security.signAlg", "SHA256withRSA");
        try {
            SealVerifier verifier = new SealVerifier(keys.getPublic());
            assertTrue(verifier.verifySeal(new ByteArrayInputStream(data),
                seal("SHA256withRSA", keys.getPrivate(), data)));
        } finally {
            if (old == null) {
                System.clearProperty("valrirex.security.signAlg");
            } else {
                System.setProperty("valrirex.security.signAlg", old);
            }
        }
    }

    @Test
    public void verifiesSealedProperties() throws Exception {
        KeyPair keys = keyPair("DSA", 1024);
        // The expected flattened form: keys sorted, one key=value line each ending in a newline,
        // with the seal entry itself left out of the signed bytes.
        byte[] flattened = "alpha=1\nbeta=two\nzeta=3\n".getBytes("ISO-8859-1");
        Properties props = new Properties();
        props.setProperty("zeta", "3");
        props.setProperty("alpha", "1");
        props.setProperty("beta", "two");
        // The seal is stored in the properties as MIME Base64 text under the key "seal".
        props.setProperty("seal", Base64.getMimeEncoder().encodeToString(
            seal("SHA1withDSA", keys.getPrivate(), flattened)));

        assertTrue(new SealVerifier(keys.getPublic()).verifySeal(props, "seal"));

        // Changing any signed value breaks the seal.
        props.setProperty("beta", "changed");
        assertFalse(new SealVerifier(keys.getPublic()).verifySeal(props, "seal"));

        // Text that is not Base64 gives false rather than an exception.
        props.setProperty("seal", "=not base64");
        assertFalse(new SealVerifier(keys.getPublic()).verifySeal(props, "seal"));

        try {
            // Naming a seal key that the properties lack throws IllegalArgumentException, and the
            // message contains that key.
            new SealVerifier(keys.getPublic()).verifySeal(props, "missing");
            fail("expected IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().indexOf("missing") >= 0);
        }
    }
}
