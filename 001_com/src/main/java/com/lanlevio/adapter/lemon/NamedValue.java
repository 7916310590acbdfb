/*
 * Extends SourceLocation with a single getLabel accessor that returns a string.
 */
package com.lanlevio.adapter.lemon;

public interface NamedValue
    extends SourceLocation
{
    public String getLabel();
}
