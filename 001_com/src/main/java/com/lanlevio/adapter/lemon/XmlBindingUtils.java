/*
 * Obtains typed XmlWriter nodes for a class or for an explicit QName. When the handler already
 * wraps a writer, the node comes from that writer. Otherwise a new ObjectEncoder over the handler
 * backs a fresh NamespacedXmlWriter named by the QName. resolveQName takes the element name from
 * an Endpoint annotation, falling back to the simple class name with its first letter lowercased.
 * The namespace comes from that annotation or from the package's PackageMarkerAnnotation.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

public abstract class XmlBindingUtils {

    public static <T extends XmlWriter> T parseFromSource(Class<T> type, XmlContentHandler xmlHandler) {
        // Reuses the wrapped writer, so the requested node comes from the writer already attached
        // to this handler rather than a new encoder.
        if (xmlHandler instanceof XmlWriterContentHandler) {
            return ((XmlWriterContentHandler)xmlHandler).writer.getNode(type);
        }

        ObjectEncoder encoder = new ObjectEncoder(xmlHandler);
        // The element name and namespace come from the class's annotations or its name, as worked
        // out in resolveQName.
        QName qname = resolveQName(type);

        NamespacedXmlWriter node = new NamespacedXmlWriter(encoder, null, qname.getNamespaceURI(), qname.getLocalPart());
        return node.getOrCreate(type);
    }

    public static <T extends XmlWriter> T parseFromSourceByName(QName qname, Class<T> type, XmlContentHandler xmlHandler) {
        // Same reuse as above, but the node is looked up by the caller's QName instead of one
        // derived from the class.
        if (xmlHandler instanceof XmlWriterContentHandler)
            return ((XmlWriterContentHandler)xmlHandler).writer.getElementQName(qname, type);
        ObjectEncoder encoder = new ObjectEncoder(xmlHandler);

        NamespacedXmlWriter node =new NamespacedXmlWriter(encoder, null, qname.getNamespaceURI(), qname.getLocalPart());
        return node.getOrCreate(type);
    }

    public static QName resolveQName(Class<?> type) {
        String nodeValue = "";
        // ##default marks that no namespace was chosen. It is later replaced by the package
        // namespace, or by the empty namespace at the end.
        String namespaceValue = "##default";

        Endpoint annotation = type.getAnnotation(Endpoint.class);
        if (annotation != null) {
            nodeValue = annotation.value();
            namespaceValue = annotation.ns();
        }

        // use lowercase name of the component
        if (nodeValue.length() == 0) {
            String className = type.getName();

            // Strips the package prefix. Nested classes keep the $, so com.example.Outer$Inner
            // becomes Outer$Inner.
            int index = className.lastIndexOf('.');
            if (index >= 0) {
                className = className.substring(index + 1);
            }

            // An empty annotation value also leads here. For example, com.example.OrderItem yields
            // orderItem, and Outer$Inner yields outer$Inner.
            nodeValue = Character.toLowerCase(className.charAt(0)) + className.substring(1);
        }

        // The package annotation is checked only while the namespace is still the default, so an
        // explicit ns on the type wins.
        if (namespaceValue.equals("##default")) {
            // look for package declaration
            Package pkg = type.getPackage();
            // getPackage can return null, in which case the namespace stays at ##default.
            if (pkg != null) {
                PackageMarkerAnnotation ns = pkg.getAnnotation(PackageMarkerAnnotation.class);
                if (ns != null) {
                    namespaceValue = ns.value();
                }
            }
        }

        // A namespace still at ##default becomes the empty string, meaning no namespace.
        return new QName(namespaceValue.equals("##default") ? "" : namespaceValue, nodeValue);
    }
}
