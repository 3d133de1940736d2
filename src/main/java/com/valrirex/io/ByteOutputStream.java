package com.valrirex.io;

import java.io.ByteArrayOutputStream;

/**
 * A byte array output stream that gives access to its internal buffer.
 */
final class ByteOutputStream extends ByteArrayOutputStream
{
    ByteOutputStream(int initialSize)
    {
        super(initialSize);
    }

    /**
     * Returns the internal buffer itself, not a copy; only the first
     * size() bytes of it hold what was written.
     */
    byte[] getBuf()
    {
        // A later write that grows the stream swaps in a new array, so fetch this again after
        // writing.
        return buf;
    }
}
