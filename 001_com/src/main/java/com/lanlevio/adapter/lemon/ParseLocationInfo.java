/*
 * Adds a field name to an ObjectLocator and exposes it as the label; toString renders the
 * inherited system id, line, column, node and source object plus that field in one bracketed
 * string.
 */
package com.lanlevio.adapter.lemon;

public class ParseLocationInfo extends ObjectLocator implements NamedValue {
    public final String fieldName;

    public ParseLocationInfo(Object object, String fieldName) {
        super(object);
        this.fieldName = fieldName;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("[url=").append(getSystemId2()).append(",line=").append(getLineNumber()).append(",column=").append(getColumnNumber()).append(",node=").append(getNode()).append(",object=").append(getSourceObject()).append(",field=").append(getLabel()).append("]").toString();
    }

    @Override
    public String getLabel() {
        return this.fieldName;
    }
}
