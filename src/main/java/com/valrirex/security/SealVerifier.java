package com.valrirex.security;

import com.valrirex.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Properties;

/**
 * This class is used for verifying file seals.
 */

public class SealVerifier
{
    private static final String DEFAULT_SIGN_ALG = "SHA1withDSA";

    /**
     * Shared by every verifySeal call, and this class takes no lock, so calls must not overlap.
     * verify returns the signature to its initialized state, ready for the next stream.
     */
    private Signature signature;

    /**
     * Create a SealVerifier with the specified 
     * public key value. The signature algorithm is taken from the
     * system property valrirex.security.signAlg, defaulting to SHA1withDSA.
     *
     * @param publicKey the target publicKey.
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public SealVerifier(PublicKey publicKey)
    throws NoSuchAlgorithmException, InvalidKeyException
    {
        // The algorithm must suit the key type, otherwise initVerify throws InvalidKeyException.
        String signAlg = System.getProperty("valrirex.security.signAlg", DEFAULT_SIGN_ALG);
    
        signature = Signature.getInstance(signAlg);
        signature.initVerify(publicKey);

        return;
    }

    /**
     * Determine if the seal of the given input stream is valid. The stream
     * is fed into the signature and the seal is verified against it.
     *
     * @param is Stream to verify.
     * @param seal Expected seal of input stream.
     * @return true if the seals match, false otherwise.
     * @throws java.io.IOException
     */
    public boolean verifySeal(InputStream is, byte[] seal)
    throws IOException
    {
        // A missing stream or an empty seal counts as "not valid" rather than as an error.
        if (is == null || seal == null || seal.length == 0) {
            return false;
        }

        // update the signature with each byte from the array
        boolean status = false;
        try
        {
            int num = 0;
            byte[] buf = new byte[2048];

            // Reads the whole stream in chunks of up to 2048 bytes. The stream is left open for
            // the caller.
            while( (num=is.read(buf)) !=-1)
            signature.update(buf, 0, num);
                
            status = signature.verify(seal);
        }
        catch (SignatureException se) 
        {
            // A seal that cannot be checked is reported as a mismatch.
            return false;
        }

        return status;
    }

    /**
     * Determine if the seal of the given properties is valid. We 
     * obtain the property corresponding to the sealKeyName and use it as
     * the seal. The remaining properties (everything except sealKeyName) 
     * are converted to an input stream and used as the data for the seal.
     *
     * @param props Properties to be converted to a stream for seal calc
     * @param sealKeyName Name of seal property in props.
     * @return true if the seal is valid for the stream effectively created by 
     * flattening props.
     * @throws IllegalArgumentException if the seal property is missing
     */
    public boolean verifySeal(Properties props, String sealKeyName) throws
        IllegalArgumentException
    {
        String sealStr = props.getProperty(sealKeyName);
        if (sealStr == null) 
        {
            throw new IllegalArgumentException("verifySeal: " + sealKeyName + 
                " not found in props");
        }

        byte[] seal = null;
        try 
        {
            // Decode the Base64 seal from its ISO-8859-1 bytes
            seal = Base64.decode(sealStr.getBytes("8859_1"));
        } 
        catch(NumberFormatException nfe) 
        {
            // This would only happen if the data were corrupted.
            return false;
        } 
        catch(UnsupportedEncodingException uee) 
        {
            System.err.println("SealVerifier.verifySeal: internal error: " + uee);
            return false;
        } 

        // Cloning leaves the caller's props intact while the seal entry is left out of the signed
        // data.
        Properties tmpProps = (Properties)props.clone();
        tmpProps.remove(sealKeyName);
        // The seal is checked against the bytes PropertiesInputStream produces from the remaining
        // entries. The signer must have flattened them the same way.
        PropertiesInputStream pis = new PropertiesInputStream(tmpProps);

        boolean status = false;
        try 
        {
            status = verifySeal(pis, seal);
        } 
        catch(java.io.IOException ioe) 
        {
            // Reported as false, so this overload throws only when the seal property is missing.
            System.err.println("verifySeal: internal error: " +  ioe);
            status = false;
        }

        return status;
    }
}
