/*
 * Base for converters that turn a response string into an XML DOM instead of JSON-mapped objects.
 * Both nested subclasses return the Document from parseXml, typed as Node or as Document. All
 * instances share one namespace-aware factory, and each parse gets its own builder.
 */
package com.lanlevio.adapter.lemon;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * 转换器基类
 */
public abstract class XmlConverter2<T> extends JsonConverter<T> {
    public static final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

    static {
        // Namespace awareness and the disabled external general and parameter entities apply to
        // every builder made afterwards. A parser that lacks those features keeps its defaults,
        // and class initialization still succeeds.
        documentBuilderFactory.setNamespaceAware(true);
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support these features
        }
    }

    public final Document parseXml(String response) throws IllegalArgumentException {
        DocumentBuilder documentBuilder;
        try {
            // Any failure, including null or malformed input, is rethrown as
            // IllegalArgumentException with the original exception kept as the cause.
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            return documentBuilder.parse(new InputSource(new StringReader(response)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse JSON String as XML: " + e.getMessage(), e);
        }
    }

    public XmlConverter2(Class<T> clazz) {
        super(clazz);
    }

    @Override
    public abstract T convert(String response, DeserializationContext context);

    public static class NodeConverter extends XmlConverter2<Node> {
        public NodeConverter() {
            super(Node.class);
        }

        @Override
        public Node convert(String response, DeserializationContext context) throws IllegalArgumentException {
            return parseXml(response);
        }
    }

    public static class DocumentConverter extends XmlConverter2<Document> {
        public DocumentConverter() {
            super(Document.class);
        }

        @Override
        public Document convert(String response, DeserializationContext context) throws IllegalArgumentException {
            return parseXml(response);
        }
    }
}
