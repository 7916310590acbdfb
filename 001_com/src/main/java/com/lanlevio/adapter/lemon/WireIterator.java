/*
 * Declares a generic iterator whose next may throw SAX or JAXB exceptions.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

public interface WireIterator<E> {

    boolean hasNext();

    E next() throws SAXException, JAXBException;
}
