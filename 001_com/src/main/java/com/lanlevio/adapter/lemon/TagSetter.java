/*
 * Extends XmlWriter with one annotated setter that takes a string value.
 */
package com.lanlevio.adapter.lemon;

public interface TagSetter extends XmlWriter {
    @NamespacedMethod
    void setTag(String value);
}
