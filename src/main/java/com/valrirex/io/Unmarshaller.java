package com.valrirex.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamConstants;

/**
 * This class implements the decoding of objects that have been 
 * marshalled/encoded into a sequence of bytes using a Marshaller object.
 * <p>
 * A Unmarshaller object can be used to decode the byte stream back to
 * object values. The encoding/decoding is done using the regular Java 
 * serialization mechanism. Hence all rules that pertain to serializable 
 * and externalizable objects and objects containing them are relevant.
 * <p>
 * We utilize a local reuseable input stream for unmarshaling operations. 
 * Accordingly, this class was not intended for concurrent access. 
 * <p>
 * Use this class for unmarshalling and {@link Marshaller} for marshalling. 
 */
public final class Unmarshaller implements ObjectStreamConstants
{
    private ObjectInputStream ostream;
    private ByteInputStream bstream;

    public Unmarshaller()
    {
        try
        {
            // The ObjectInputStream constructor reads and checks the stream header, so it is first
            // given only those 4 bytes. Each unmarshal call then points bstream at new data.
            bstream = new ByteInputStream(Marshaller.STREAM_HEADER);
            ostream = new ObjectInputStream(bstream);
        }
        catch(IOException ioe)
        {
            throw new RuntimeException(
                "internal error: I/O error while using internal byte array: " +
                ioe.getMessage());
        }
    }

    /**
     * Convert a byte array back to an object.
     * @param b Byte array to convert into an object.
     * @return The object the byte array represents.
     * @exception java.io.IOException
     */
    public Object unmarshal(byte[] b) throws IOException
    {
        // b must hold a complete stream, 4-byte header included, as produced by
        // Marshaller.marshal. An array shorter than 4 bytes throws ArrayIndexOutOfBoundsException
        // at b[3].
        return unmarshal(b, b.length);
    }

    /**
     * Convert a byte array back to an object. This alternate form allows
     * the caller to more efficiently handle byte arrays whose length 
     * doesn't match the number of bytes in the array.
     * @param b Byte array to convert into an object.
     * @param len Number of bytes to use in unmarshalling the object.
     * @return The object the byte array represents.
     * @exception java.io.IOException
     */
    Object unmarshal(byte[] b, int len) throws IOException
    {
        // The object input stream has already consumed the stream 
        // header in the constructor, so the 4-byte header at the start
        // of b must be skipped. The last header byte is temporarily
        // replaced by TC_RESET (0x79) and reading starts at that byte,
        // which resets the stream state before the object is read.
        // The original byte is restored afterwards, which avoids 
        // copying the buffer.
        byte oldByte = b[3];
        b[3] = TC_RESET;

        // Reads bytes 3 through len-1: the TC_RESET byte and then the object data. For example, a
        // 20-byte stream gives 17 bytes starting at index 3.
        bstream.init(b, 3,  len - 3);
        
        Object obj = null;
        try 
        {
            obj = ostream.readObject();
        }
        catch(ClassNotFoundException cnfe)
        {
            // Wrapped so that callers only ever see IOException.
            throw new IOException(
                    "bytes contained invalid class: " +
                    cnfe.getMessage());
        }
        finally
        {
            // Restored whether or not reading succeeded, so the caller's array comes back
            // unchanged.
            b[3] = oldByte;
        }

        return obj;
    }
}
