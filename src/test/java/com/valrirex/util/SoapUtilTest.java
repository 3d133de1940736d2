/*
 * Tests that getOperationName returns the local name of the first child element of the SOAP Body,
 * ignoring Header content and later Body children, and that an empty Body raises
 * DocumentException.
 */
package com.valrirex.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.dom4j.DocumentException;
import org.junit.Test;

public class SoapUtilTest {

    @Test
    public void operationNameIsTheFirstBodyElement() throws Exception {
        String envelope = "<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'>"
            + "<soap:Header><h:Auth xmlns:h='urn:h'/></soap:Header>"
            + "<soap:Body><m:GetPrice xmlns:m='urn:m'/><m:Other xmlns:m='urn:m'/></soap:Body>"
            + "</soap:Envelope>";
        // Only the local name comes back; the m: prefix is dropped.
        assertEquals("GetPrice",
            SoapUtil.getOperationName(new ByteArrayInputStream(envelope.getBytes("UTF-8"))));
    }

    @Test(expected = DocumentException.class)
    public void anEmptyBodyIsADocumentError() throws Exception {
        // A Body with no child element has no operation to name.
        String envelope = "<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'>"
            + "<soap:Body/></soap:Envelope>";
        SoapUtil.getOperationName(new ByteArrayInputStream(envelope.getBytes("UTF-8")));
    }
}
