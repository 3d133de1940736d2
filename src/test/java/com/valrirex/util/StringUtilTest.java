/*
 * Tests that StringUtil.replace swaps every match and returns the input unchanged when the search
 * string is empty.
 */
package com.valrirex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void replacesEveryOccurrence() {
        // "abab-ab." holds three matches of "ab", each replaced by "X".
        assertEquals("XX-X.", StringUtil.replace("abab-ab.", "ab", "X"));
    }

    @Test
    public void emptySearchStringGivesInputBack() {
        assertEquals("abc", StringUtil.replace("abc", "", "x"));
    }
}
