package com.valrirex.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamConstants;

/**
 * This class implements object marshalling.
 * <p>
 * A Marshaller object can be used to convert any object value to a 
 * sequence of bytes that can be decoded by an Unmarshaller object. 
 * The encoding is done using the regular Java serialization mechanism.
 * Hence all rules that pertain to serializable and externalizable objects and
 * objects containing them are relevant. 
 * <p>
 * We utilize a local reuseable byte array for marshalling operations. 
 * Accordingly, this class was not intended for concurrent access. 
 * <p>
 * Use this class for marshalling and {@link Unmarshaller} for unmarshalling. 
 */
public final class Marshaller implements ObjectStreamConstants
{
    /**
     * Holds the four bytes that begin every serialized stream: the two-byte magic, then the
     * two-byte version, high byte first. Unmarshaller reads this same array in its constructor.
     */
    static byte[] STREAM_HEADER = new byte[4];

    private ByteOutputStream bstream;
    private ObjectOutputStream ostream;

    static
    {
        // These four bytes start every Java serialized stream and are
        // written at the start of the internal buffer after each reset.
        // The following is copied from the Java Serialization specs : 
        //
        //     All serialized objects on the wire begin with 
        //     2 bytes : the magic number 0xaced ("aced" in 
        //     ASCII) followed by two bytes encoding the 
        //     version number 0x0005.
        STREAM_HEADER[0] = (byte)((STREAM_MAGIC>>>8) & 0xFF);
        STREAM_HEADER[1] = (byte)((STREAM_MAGIC) & 0xFF);
        STREAM_HEADER[2] = (byte)((STREAM_VERSION>>>8) & 0xFF);
        STREAM_HEADER[3] = (byte)((STREAM_VERSION) & 0xFF);
    }

    public Marshaller()
    {
        this(64);
    }

    public Marshaller(int initialBufSize)
    {
        try
        {
            bstream = new ByteOutputStream(initialBufSize);
            // Creating the ObjectOutputStream writes a header into bstream. restartStream below
            // discards it and writes STREAM_HEADER back, so the buffer starts from a known state.
            ostream = new ObjectOutputStream(bstream);
        }
        catch(IOException ioe)
        {
            throw new RuntimeException(
                "internal error: I/O error while using internal byte array: " 
                + ioe.getMessage());
        }

        restartStream();
    }

    /**
     * Marshall an object into a byte array.  
     * 
     * @param o The object to marshall into a byte stream.
     */
    public byte[] marshal(Object o) throws IOException
    {
        byte[] marshalledBytes = null;
        try
        {
            // The result is the 4 header bytes followed by this object's data, so each returned
            // array decodes on its own as a complete stream.
            ostream.writeObject(o);
            ostream.flush();
            marshalledBytes = bstream.toByteArray();
        }
        finally
        {
            // Runs even when writeObject fails, so partial output never carries over into the next
            // call.
            restartStream();
        }
        return marshalledBytes;
    }

    /**
     * Copy an object by marshalling it and unmarshalling the 
     * internal buffer directly.
     *
     * @param o Object to copy
     * @param unmarshaller The unmarshaller used to rebuild the copy.
     */ 
    Object copy(Object o, Unmarshaller unmarshaller) throws IOException
    {
        Object copy = null;

        try
        {
            ostream.writeObject(o);
            ostream.flush();
            // Passes the internal buffer and its used length without copying. unmarshal changes
            // byte 3 of that buffer for a moment and puts it back before returning.
            copy = unmarshaller.unmarshal(bstream.getBuf(), bstream.size());
        }
        finally
        {
            restartStream();
        }

        return copy;
    }

    /**
     * Prepare the object stream for a future marshal call.
     */
    private void restartStream()
    {
        try
        {
            // reset() drops the back-reference table, so the next object is written in full. The
            // TC_RESET marker it emits is flushed here and then discarded by bstream.reset().
            ostream.reset();
            ostream.flush();

            bstream.reset();
            // After this the buffer holds exactly the 4 header bytes, which marshal and copy both
            // rely on.
            bstream.write(STREAM_HEADER, 0, 4);
        }
        catch(IOException ioe)
        {
            throw new RuntimeException(
                "internal error: I/O error in internal byte array: " +
                ioe.getMessage());
        }
    }
}
