/*
 * Interface for an element tagged attribute whose withName call returns another AttributeQuery.
 */
package com.lanlevio.adapter.lemon;

@ElementTag("attribute")
public interface AttributeQuery extends HttpRequestApi, NamedElement, Valued, XmlWriter {
    @NamespacedMethod
    AttributeQuery withName(String attributeName);
}
