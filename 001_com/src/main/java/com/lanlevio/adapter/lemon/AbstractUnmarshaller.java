/*
 * Turns XML input from files, URLs, byte or character streams, SAX input sources and stream or SAX
 * Source objects into objects by wrapping each into a SAX InputSource and handing it, with a
 * namespace-aware XMLReader, to the abstract unmarshalWith that subclasses implement. A File
 * becomes a file URL, a URL becomes its external form used as a system ID, and streams and readers
 * are wrapped directly; DOM sources go to the Node overload. The XMLReader is created lazily and
 * cached in a field, so one instance reuses it across calls. The event handler and validating flag
 * are plain mutable state, while schema, adapter, listener, attachment, property and StAX requests
 * are rejected.
 */
package com.lanlevio.adapter.lemon;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.bind.UnmarshalException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Base implementation of {@link XmlUnmarshaller}
 *
 */
public abstract class AbstractUnmarshaller
        implements XmlUnmarshaller {
    /**
     * Handler returned by getEventHandler; starts as a DefaultValidationEventHandler and is
     * replaced by a new one when null is passed to setEventHandler.
     */
    public ItemFilter eventHandler;

    /**
     * Only stored by setValidating and reported by isValidating; the reader built in obtainReader
     * is configured non-validating whatever this holds.
     */
    public boolean validating;

    /**
     * Cached reader from obtainReader; null means it has not been built yet, so assigning null
     * makes the next call build a fresh one.
     */
    public XMLReader xmlReader;

    /**
     * Construct a new instance.
     */
    public AbstractUnmarshaller() {
        eventHandler = new DefaultValidationEventHandler();
        validating = false;

        xmlReader = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object unmarshal(File file) throws JAXBException {
        if (file == null) {
            throw new IllegalArgumentException(Messages.format("Shared.MustNotBeNull", "file"));
        }
        try {
            String path = file.getAbsolutePath();

            // Turns platform separators into URL slashes, e.g. C:\data\in.xml becomes
            // C:/data/in.xml.
            if (File.separatorChar != '/') {
                path = path.replace(File.separatorChar, '/');
            }
            // A URL path needs a leading slash, so the Windows example becomes /C:/data/in.xml and
            // the URL file:/C:/data/in.xml.
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            // Directories get a trailing slash so the URL names the folder, e.g. /tmp/dir becomes
            // /tmp/dir/; isDirectory is only checked when the slash is missing.
            if (!path.endsWith("/") && file.isDirectory()) {
                path = path + "/";
            }
            return unmarshal(new URL("file", "", path));
        } catch (MalformedURLException e) {
            // Reported as an argument error rather than a JAXBException, keeping only the message
            // of the cause.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Unmarshal from a {@link URL}, passing the URL as the system ID to the unmarshal method that takes a
     * {@link org.xml.sax.InputSource}. If the URL is null, throws
     * {@link IllegalArgumentException}.
     *
     */
    @Override
    public final Object unmarshal(URL url) throws JAXBException {
        if (url == null) {
            throw new IllegalArgumentException(Messages.format("Shared.MustNotBeNull", "url"));
        }
        // The external form becomes the SAX system ID, so the parser opens the URL itself.
        return unmarshalFromString(url.toExternalForm());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object unmarshal(InputStream _is) throws JAXBException {
        if (_is == null) {
            throw new IllegalArgumentException(Messages.format("Shared.MustNotBeNull", "is"));
        }
        return unmarshal(new InputSource(_is));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object unmarshal(Reader reader) throws JAXBException {
        if (reader == null) {
            throw new IllegalArgumentException(Messages.format("Shared.MustNotBeNull", "reader"));
        }
        return unmarshal(new InputSource(reader));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object unmarshal(InputSource src) throws JAXBException {
        if (src == null) {
            throw new IllegalArgumentException(Messages.format("Shared.MustNotBeNull", "source"));
        }
        // The file, URL, stream, reader and stream-source overloads all end here and use the
        // cached reader from obtainReader.
        return unmarshalWith(obtainReader(), src);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object unmarshal(Source source) throws JAXBException {
        if (source == null) {
            throw new IllegalArgumentException(Messages.format("Shared.MustNotBeNull", "source"));
        }

        // A SAXSource may bring its own XMLReader, which unmarshalSax prefers over the cached one.
        if (source instanceof SAXSource) {
            return unmarshalSax((SAXSource) source);
        }

        if (source instanceof StreamSource) {
            // Stream sources are converted field by field and then take the InputSource path.
            return unmarshal(toInputSource((StreamSource) source));
        }

        if (source instanceof DOMSource) {
            // DOM input is already parsed, so the node goes to the Node overload instead of a SAX
            // reader.
            return unmarshal(((DOMSource) source).getNode());
        }

        // Any other Source subtype, such as a StAX source, is rejected without a message.
        throw new IllegalArgumentException();
    }

    /**
     * helper method to convert {@code javax.xml.transform.StreamSource} to {@code org.xml.sax.InputSource}.
     *
     *
     */
    public static InputSource toInputSource(StreamSource source) {
        // Copies the system ID, byte stream and character stream; when both streams are set, a SAX
        // parser reads the character stream and ignores the bytes.
        InputSource is = new InputSource();
        is.setSystemId(source.getSystemId());
        is.setByteStream(source.getInputStream());
        is.setCharacterStream(source.getReader());
        return is;
    }

    /**
     * helper method for the implementation of {@code unmarshal(Source)} method
     * that handles {@code javax.xml.transform.sax.SAXSource}.
     *
     *
     */
    private Object unmarshalSax(SAXSource source) throws JAXBException {
        // Null when the SAXSource was built without a reader, in which case the shared cached
        // reader is used.
        XMLReader xr = source.getXMLReader();
        if (xr == null) {
            xr = obtainReader();
        }

        return unmarshalWith(xr, source.getInputSource());
    }

    /**
     * helper method to be shared with other unmarshal methods.
     */
    public final Object unmarshalFromString(String systemId)
            throws JAXBException {
        // Only the system ID is set, so the parser resolves and opens the resource itself.
        return unmarshal(new InputSource(systemId));
    }

    /**
     * Returns a properly configured XMLReader object.
     *
     * @return a properly configured XMLReader
     */
    public XMLReader obtainReader() throws JAXBException {
        // Built once per instance; later calls get the same reader unless the field is reassigned.
        if (xmlReader == null) {
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // The reader reports namespace URIs and does not validate, whatever the validating
                // field holds.
                spf.setNamespaceAware(true);
                spf.setValidating(false);
                xmlReader = spf.newSAXParser().getXMLReader();
                // Do not resolve external entities
                try {
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException ignored) {
                    // the parser does not support these features
                }
            } catch (ParserConfigurationException e) {
                // Creation failures are wrapped so callers only see JAXBException; the field stays
                // null and the next call tries again.
                throw new JAXBException(e);
            } catch (SAXException e) {
                throw new JAXBException(e);
            }
        }
        return xmlReader;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValidating() throws JAXBException {
        return validating;
    }

    /**
     * Unmarshals the given input with the given reader.
     */
    public abstract Object unmarshalWith(XMLReader xr, InputSource src)
            throws JAXBException;

    /**
     * converts SAXException to UnmarshalException. The difficult part is that the original exception may be an
     * {@link UnmarshalException} or non-{@link JAXBException}.
     *
     */
    public UnmarshalException toUnmarshalException(SAXException e) {
        // Returns the exception for the caller to throw, except a nested RuntimeException, which
        // is rethrown as is rather than hidden inside a checked exception.
        Exception nested = e.getException();
        if (nested instanceof UnmarshalException) {
            return (UnmarshalException) nested;
        }
        if (nested instanceof RuntimeException) {
            throw (RuntimeException) nested;
        }
        // Any other nested cause is wrapped; with no nested cause, e.g. a SAXException built from
        // only a message, that SAXException itself becomes the cause.
        if (nested != null) {
            return new UnmarshalException(nested);
        }
        return new UnmarshalException(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getProperty(String name) throws PropertyException {
        if (name == null) {
            throw new IllegalArgumentException(Messages.format("Shared.MustNotBeNull", "name"));
        }

        // there is no property that this impl understands
        throw new PropertyException(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEventHandler(ItemFilter handler)
            throws JAXBException {
        if (handler == null) {
            // Null restores a fresh default handler, so getEventHandler does not return null right
            // after this call.
            eventHandler = new DefaultValidationEventHandler();
        } else {
            eventHandler = handler;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ItemFilter getEventHandler()
            throws JAXBException {
        return eventHandler;
    }

    // /////////////////////////////////////////////////////////////////////////
    //
    // Unsupported features
    //
    // /////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    @Override
    public <A extends BindingObject> A getAdapter(Class<A> type) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <A extends BindingObject> void setAdapter(Class<A> type, A adapter) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public XmlUnmarshaller.UnmarshalListener getListener() {
        throw new UnsupportedOperationException();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AttachmentLoader getAttachmentLoader() {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValidating(boolean validating) throws JAXBException {
        this.validating = validating;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAdapter(BindingObject adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }
        // Uses the runtime class as the key; in this class the typed overload throws
        // UnsupportedOperationException, so any non-null adapter ends there.
        setAdapter((Class) adapter.getClass(), adapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSchema(Schema schema) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttachmentLoader(AttachmentLoader loader) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListener(XmlUnmarshaller.UnmarshalListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setProperty(String name, Object value)
            throws PropertyException {
        if (name == null) {
            throw new IllegalArgumentException(Messages.format("Shared.MustNotBeNull", "name"));
        }

        // there is no property that this impl understands
        throw new PropertyException(name, value);
    }

    /**
     * {@inheritDoc}:
     */
    @Override
    public <T> JAXBElement<T> unmarshal(Node node,
                                                    Class<T> expectedType)
            throws JAXBException {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}:
     */
    @Override
    public <T> JAXBElement<T> unmarshal(javax.xml.transform.Source source,
                                                    Class<T> expectedType)
            throws JAXBException {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}:
     */
    @Override
    public Object unmarshal(XMLStreamReader xmlReader)
            throws JAXBException {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}:
     */
    @Override
    public <T> JAXBElement<T> unmarshal(XMLStreamReader xmlReader,
                                                    Class<T> expectedType)
            throws JAXBException {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}:
     */
    @Override
    public Object unmarshal(XMLEventReader reader)
            throws JAXBException {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}:
     */
    @Override
    public <T> JAXBElement<T> unmarshal(XMLEventReader reader,
                                                    Class<T> expectedType)
            throws JAXBException {
        throw new UnsupportedOperationException();
    }
}
