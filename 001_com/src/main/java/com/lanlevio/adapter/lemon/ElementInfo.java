/*
 * Node type that reports a type value and whether it is resolved.
 */
package com.lanlevio.adapter.lemon;

public interface ElementInfo<T, C>
    extends LocatedNode
{

    T getType();


    boolean isResolved();
}
