/*
 * Extends XmlWriter with annotated size, length and label setters, each declared to return a
 * ChainableBuilder so calls can be chained.
 */
package com.lanlevio.adapter.lemon;

public interface ChainableBuilder
    extends XmlWriter
{
    @NamespacedMethod
    ChainableBuilder withSize(int size);

    @NamespacedMethod
    ChainableBuilder withLength(int length);

    @NamespacedMethod
    ChainableBuilder withLabel(String label);
}
