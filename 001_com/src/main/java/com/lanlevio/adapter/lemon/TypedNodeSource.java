/*
 * Extends TypedNode with access to the node's model, its class declaration and its properties.
 */
package com.lanlevio.adapter.lemon;

public interface TypedNodeSource<T, C> extends TypedNode<T, C>
{
    public ContentTypeInfo<T, C> getModel();

    public C getClassDecl();

    public Iterable<? extends PropertyNode> getProperties();
}
