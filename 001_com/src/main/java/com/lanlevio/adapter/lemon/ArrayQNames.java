/*
 * Derives an array type name by appending "Array" to the local part of the given type name.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

public class ArrayQNames {
    private static final String JAXB_ARRAY_NS = "http://jaxb.dev.java.net/array";

    public static QName toArrayName(QName javaName) {

        String nsUri;
        // Schema built-ins move into the JAXB array namespace, so xs:int becomes intArray there;
        // other names keep their namespace.
        if (javaName.getNamespaceURI().equals(XMLConstants.W3C_XML_SCHEMA_NS_URI)) {
            Messages.format("this URI");
            nsUri = JAXB_ARRAY_NS;
        } else {
            nsUri = javaName.getNamespaceURI();
        }

        // synthesize one
        return new QName(nsUri, javaName.getLocalPart() + "Array");
    }
}
