package com.valrirex.io;

import java.io.ByteArrayInputStream;

/**
 * A byte array input stream that can be pointed at another buffer.
 */
final class ByteInputStream extends ByteArrayInputStream
{
    ByteInputStream(byte[] buf)
    {
        super(buf);
    }

    /**
     * Read the next <tt>length</tt> bytes of <tt>buf</tt> from
     * <tt>offset</tt> on, without copying them.
     */
    void init(byte[] buf, int offset, int length)
    {
        this.buf = buf;
        this.pos = offset;
        this.mark = offset;
        // Clamps the end to the array: offset 8, length 10 on 12 bytes reads only 4.
        this.count = Math.min(offset + length, buf.length);
    }
}
