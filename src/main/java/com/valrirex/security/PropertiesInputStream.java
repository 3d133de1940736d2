package com.valrirex.security;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Properties;

/**
 * An input stream of a Properties set flattened to bytes, the data that a
 * properties seal signs: the keys sorted, one <tt>key=value</tt> line each,
 * every line ending in '\n', encoded in ISO-8859-1.
 */
class PropertiesInputStream extends ByteArrayInputStream
{
    PropertiesInputStream(Properties props)
    {
        super(flatten(props));
    }

    private static byte[] flatten(Properties props)
    {
        Object[] keys = props.keySet().toArray();
        // Sorting fixes the line order, which the Properties hash order does not, so the bytes
        // agree with the signer's.
        Arrays.sort(keys);

        StringBuffer lines = new StringBuffer();
        for (int i = 0; i < keys.length; i++)
        {
            lines.append(keys[i]).append('=').append(props.get(keys[i])).append('\n');
        }

        try
        {
            // 8859_1 is a JDK alias of ISO-8859-1, which every JVM supports; characters outside it
            // become '?'.
            return lines.toString().getBytes("8859_1");
        }
        catch(UnsupportedEncodingException uee)
        {
            throw new RuntimeException("internal error: " + uee);
        }
    }
}
