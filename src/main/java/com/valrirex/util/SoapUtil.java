/*
 * Parses a SOAP request from a stream and returns the name of the first element inside the
 * envelope body, which is treated as the operation name. One XPath is compiled once in the static
 * initializer, with the soap prefix bound to the SOAP 1.1 envelope namespace, and every call
 * shares it. Each call builds its own SAX reader, whose entity resolver swaps external entities
 * for empty input.
 */
package com.valrirex.util;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Utilities to parse SOAP requests. Utilizes dom4j and XPath.
 * 
 */
public class SoapUtil {

    private static final String SOAP_OPERATION_EXPR = "/soap:Envelope/soap:Body/*[1]";
    private static XPath xpathOperation = null;

    // Resolves every external entity to empty content so that no external
    // resources are fetched while parsing
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };
    
    static {
    	
        Map uris = new HashMap();
        uris.put("soap", "http://schemas.xmlsoap.org/soap/envelope/");
        
    	
    	// The prefix map is set after compiling; selection resolves soap against it, so without it
    	// the expression would match nothing.
    	xpathOperation = DocumentHelper.createXPath(SOAP_OPERATION_EXPR);
        xpathOperation.setNamespaceURIs(uris);
    }

    
    private static Document getDocument(InputStream is) throws DocumentException {
        
        SAXReader reader = new SAXReader();
        // Without this resolver the parser could fetch DTDs or external entities named in the
        // input.
        reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
        Document document = reader.read(is);
        
        return document;
    }

    
    public static String getOperationName(InputStream is) throws DocumentException {
        
        Document document = getDocument(is);
        // The [1] predicate picks only the first child element of the body, so later siblings are
        // ignored, and no match yields null.
        Node node = xpathOperation.selectSingleNode(document);

        if (node == null) {
            throw new DocumentException("Not a SOAP envelope with an operation in its body");
        }
        // For an element this is the local name without prefix, e.g. m:GetPrice gives GetPrice.
        return node.getName();
    }


    private static void printNode(Node node) {

        System.out.println("getPath:" + node.getPath());
        System.out.println("getStringValue:" + node.getStringValue());
        System.out.println("getUniquePath:" + node.getUniquePath());
        System.out.println("");
        System.out.println("asXML:\n" + node.asXML());
        System.out.println("getNodeTypeName:\n" + node.getNodeTypeName());
        System.out.println("getName:\n" + node.getName());
    }
}
