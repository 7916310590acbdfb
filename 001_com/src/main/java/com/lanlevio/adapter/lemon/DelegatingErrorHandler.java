/*
 * Wraps another SAX ErrorHandler and forwards each of the three callbacks to it, so the wrapped
 * handler alone decides what a reported problem does to the parse.
 */
package com.lanlevio.adapter.lemon;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Passes SAX events to the wrapped handler, reporting recoverable errors as fatal. */
public class DelegatingErrorHandler implements ErrorHandler {

    /**
     * The handler that receives every forwarded report; it is set once in the constructor.
     */
    public final ErrorHandler delegate;

    public DelegatingErrorHandler(ErrorHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        // The delegate sees errors and fatal errors through the same method, so it cannot tell
        // them apart.
        delegate.fatalError(e);
    }

    @Override
    public void fatalError(SAXParseException e) throws SAXException {
        delegate.fatalError(e);
    }

    @Override
    public void warning(SAXParseException e) throws SAXException {
        delegate.warning(e);
    }
}
