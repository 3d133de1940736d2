package com.valrirex.util;

/**
 * Base64 decoding, handed on to the JDK's MIME decoder.
 */
public class Base64 {

    /**
     * Decodes Base64 data; line breaks are skipped.
     *
     * @throws NumberFormatException if the data are not Base64
     */
    public static byte[] decode(byte[] data) {
        try {
            return java.util.Base64.getMimeDecoder().decode(data);
        }
        catch (IllegalArgumentException iae) {
            // NumberFormatException is a subclass of IllegalArgumentException, so callers catching
            // the latter still catch this.
            throw new NumberFormatException(iae.getMessage());
        }
    }
}
