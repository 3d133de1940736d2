/*
 * Tests XPathUtil lookups on a small order document: a node name, a string value and an attribute
 * node. It also checks that an expression matching nothing gives null, and that an external entity
 * declared in a DOCTYPE reads as empty text instead of the referenced file's content.
 */
package com.valrirex.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import org.junit.Test;

public class XPathUtilTest {

    private static final String DOC = "<order><item id='1'>Apples</item></order>";

    private static InputStream stream(String xml) throws Exception {
        return new ByteArrayInputStream(xml.getBytes("UTF-8"));
    }

    @Test
    public void looksUpNameAndValue() throws Exception {
        assertEquals("item", XPathUtil.getNodeName("/order/*[1]", stream(DOC)));
        assertEquals("Apples", XPathUtil.getStringValue("//item", stream(DOC)));
        // getNode also accepts a Reader, not only an InputStream.
        assertEquals("1", XPathUtil.getNode("//item/@id", new StringReader(DOC)).getStringValue());
    }

    @Test
    public void noMatchGivesNull() throws Exception {
        assertNull(XPathUtil.getNodeName("//price", stream(DOC)));
        assertNull(XPathUtil.getStringValue("//price", stream(DOC)));
    }

    @Test
    public void externalEntityReadsAsEmpty() throws Exception {
        String xml = "<!DOCTYPE order [<!ENTITY secret SYSTEM 'file:///etc/passwd'>]>"
            + "<order><item>&secret;</item></order>";
        // The entity reference adds no text to the item.
        assertEquals("", XPathUtil.getStringValue("//item", stream(xml)));
    }
}
