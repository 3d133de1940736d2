/*
 * Prints the SOAP operation name and an XPath string value read from the XML file named by the
 * first argument, then marshals the whole argument array to bytes and prints the array
 * unmarshalled from them.
 */
import java.io.FileInputStream;
import java.util.Arrays;

import com.valrirex.io.Marshaller;
import com.valrirex.io.Unmarshaller;
import com.valrirex.util.SoapUtil;
import com.valrirex.util.XPathUtil;

/**
 * Example: java Example.java request.xml xpath
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        System.out.println("operation: " + SoapUtil.getOperationName(new FileInputStream(args[0])));
        // Opens the file again, so this lookup reads from its start.
        System.out.println(args[1] + ": " + XPathUtil.getStringValue(args[1], new FileInputStream(args[0])));

        byte[] bytes = new Marshaller().marshal(args);
        String[] copy = (String[]) new Unmarshaller().unmarshal(bytes);
        System.out.println("copy of the arguments: " + Arrays.asList(copy));
    }
}
