package com.valrirex.util;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * XPath utilities.
 * 
 */ 
public class XPathUtil {

    // Resolves every external entity to empty content so that no external
    // resources are fetched while parsing
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };
   
    /**
     * Returns the dom4j node for the given XPath expression
     */  
    public static Node getNode(String expr, Reader rdr)
    throws DocumentException {
        
        Node node = null;
        
        SAXReader reader = new SAXReader();
        // External entities resolve to empty content, so parsing reads only the given reader.
        reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
        Document document = reader.read(rdr);
        
        node = document.selectSingleNode(expr);

        return node;        
    }
   

    /**
     * Returns the dom4j node for the given XPath expression
     */  
    public static Node getNode(String expr, InputStream is)
    throws DocumentException {
        
        Node node = null;
        
        SAXReader reader = new SAXReader();
        // External entities resolve to empty content, so parsing reads only the given stream.
        reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
        Document document = reader.read(is);
        
        node = document.selectSingleNode(expr);

        return node;        
    }


    /**
     * Returns the name of the node for the given XPath expression
     */  
    public static String getNodeName(String expr, InputStream is) 
    throws DocumentException {
        
        // A null node means expr matched nothing. The stream is consumed either way.
        Node node = getNode(expr, is);

        if (node == null) {
            return null;
        }
        else {
            return node.getName();
        }
    }

    /**
     * Returns the string value of the node for the given XPath expression
     */  
    public static String getStringValue(String expr, InputStream is) 
    throws DocumentException {
        
        Node node = getNode(expr, is);

        if (node == null) {
            return null;
        }
        else {
            // For an element, this joins the text of all its descendants.
            return node.getStringValue();
        }
    }
    

    private static void printNode(Node node) {

        System.out.println("               getPath:" + node.getPath());
        System.out.println("     getStringValue:" + node.getStringValue());
        System.out.println("     getUniquePath:" + node.getUniquePath());
        System.out.println("");
        System.out.println("                  asXML:\n" + node.asXML());
        System.out.println("getNodeTypeName:\n" + node.getNodeTypeName());
        System.out.println("                getName:\n" + node.getName());
    }
}
