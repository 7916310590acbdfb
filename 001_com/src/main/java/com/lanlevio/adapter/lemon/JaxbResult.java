/*
 * Lets an unmarshaller serve as a SAX Result. Its result handler becomes the content handler, so
 * output written into this Result feeds it, and getResult returns what that handler built.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.bind.JAXBException;
import javax.xml.transform.sax.SAXResult;

public class JaxbResult extends SAXResult {
    public final ResultContentHandler validatingUnmarshallerHandler;

    public JaxbResult(XmlBindingContext context) throws JAXBException {
        // A null context goes to createDefaultContext, which always throws, so construction with
        // no context fails with a JAXBException.
        this(context == null ? createDefaultContext() : context.createUnmarshaller());
    }

    public JaxbResult(XmlUnmarshaller unmarshaller) throws JAXBException {
        if (unmarshaller == null) {
            throw new JAXBException(LocalizedMessages.get("JAXBResult.NullUnmarshaller"));
        }
        this.validatingUnmarshallerHandler = unmarshaller.getResultHandler();
        super.setHandler(this.validatingUnmarshallerHandler);
    }

    public static XmlUnmarshaller createDefaultContext() throws JAXBException {
        throw new JAXBException(LocalizedMessages.get("JAXBResult.NullContext"));
    }

    public Object getResult() throws JAXBException {
        return this.validatingUnmarshallerHandler.getResult();
    }
}
