/*
 * Tests that TrueHashTable keeps every value set under a key in insertion order, returns null for
 * an unknown key, and enumerates the values of all keys.
 */
package com.valrirex.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TrueHashTableTest {

    @Test
    public void keepsEveryValueOfAKeyInOrder() {
        TrueHashTable table = new TrueHashTable();
        table.set("k", "one");
        table.set("k", "two");
        table.set("j", "three");

        assertEquals(Arrays.asList(new Object[] {"one", "two"}), table.get("k"));
        assertNull(table.get("unknown"));
        List all = Collections.list(table.enumeration());
        // Sorted because the test does not rely on the order in which values of different keys are
        // enumerated.
        Collections.sort(all);
        assertEquals(Arrays.asList(new Object[] {"one", "three", "two"}), all);
    }

    @Test
    public void emptyTableEnumeratesNothing() {
        assertFalse(new TrueHashTable().enumeration().hasMoreElements());
    }
}
