/*
 * Tests that ObjectPool returns the first instance added for equal keys, stores a new one after
 * remove, and holds nothing after clear.
 */
package com.valrirex.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectPoolTest {

    @Test
    public void handsBackThePooledInstance() {
        ObjectPool pool = new ObjectPool();
        // new String makes two equal but distinct objects, so assertSame can tell which one the
        // pool returned.
        String first = new String("key");
        String second = new String("key");

        assertSame(first, pool.lookupOrAdd(first));
        assertSame(first, pool.lookupOrAdd(second));

        pool.remove(first);
        assertSame(second, pool.lookupOrAdd(second));

        pool.clear();
        assertEquals(0, pool.size());
        assertSame(first, pool.lookupOrAdd(first));
    }
}
