/*
 * Tracks the parser's position within nested JSON. Each context is a root, an array or an object,
 * knows its parent, and counts its entries and the current field name. Each context keeps at most
 * one child and reuses it for the next nested value, so a child is only valid until its parent
 * opens another one.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonLocation;

public final class JsonParseContext extends JsonPathSegment {

    /**
     * Cached child reused by createChildArray and createChildObject.
     */
    public JsonParseContext child = null;

    public String currentName;

    public final JsonParseContext parent;

    public int lineNr;
    public int columnNr;

    public JsonParseContext(JsonParseContext parentCtx, int type, int lineNr, int colNr) {
        this.type = type;
        this.parent = parentCtx;
        this.lineNr = lineNr;
        this.columnNr = colNr;
        // Starts at -1 so that the first hasNextEntry call moves it to 0.
        index = -1;
    }

    // type 1: array
    public final JsonParseContext createChildArray(int lineNr, int colNr) {
        JsonParseContext ctxt = child;
        if (ctxt == null) {
            return (child = new JsonParseContext(this, 1, lineNr, colNr));
        }
        // Reset rather than reallocated: the old child's state is overwritten, including any
        // stored field name.
        ctxt.reset(1, lineNr, colNr);
        return ctxt;
    }

    // type 2: object
    public final JsonParseContext createChildObject(int lineNr, int colNr) {
        JsonParseContext ctxt = child;
        if (ctxt == null) {
            return (child = new JsonParseContext(this, 2, lineNr, colNr));
        }
        ctxt.reset(2, lineNr, colNr);
        return ctxt;
    }

    /**
     * Advances the index; returns true when this is not the first entry of a non-root context.
     */
    public final boolean hasNextEntry() {
        // In an array or object, the first call gives index 0 and returns false, and the second
        // gives 1 and returns true. The root (type 0) still counts but always returns false.
        int ix = ++index;
        return (type != 0 && ix > 0);
    }

    public final void reset(int type, int lineNr, int colNr) {
        this.type = type;
        index = -1;
        this.lineNr = lineNr;
        this.columnNr = colNr;
        // Cleared so a reused object context shows no stale name from its earlier use.
        currentName = null;
    }

    public void setCurrentName(String name) { currentName = name; }

    /**
     * @return Description of current parsing context, not including location
     *   information (line number, column)
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        switch (type) {
            case 0:
                sb.append("/");
                break;
            case 1:
                sb.append('[');
                sb.append(getIndex());
                sb.append(']');
                break;
            case 2:
                sb.append('{');
                // An object with no field read yet prints {?}; otherwise the name is escaped by
                // JsonCharTypes.appendQuoted and wrapped in quotes, as in {"id"}.
                if (currentName != null) {
                    sb.append('"');
                    JsonCharTypes.appendQuoted(sb, currentName);
                    sb.append('"');
                } else {
                    sb.append('?');
                }
                sb.append('}');
                break;
        }
        return sb.toString();
    }

    @Override
    public final String getKey() { return currentName; }

    @Override
    public final JsonParseContext getParent() { return parent; }

    public final JsonLocation getStartLocation(Object srcRef) {
        // -1 for the character offset, since this context stores only line and column.
        long totalChars = -1L;
        return new JsonLocation(srcRef, totalChars, lineNr, columnNr);
    }

    /*
    /**********************************************************************
    /* Factory methods
    /**********************************************************************
     */

    public static JsonParseContext createRootContext() {
        return new JsonParseContext(null, 0, 1, 0);
    }

    public static JsonParseContext createRootContext(int lineNr, int colNr) {
        return new JsonParseContext(null, 0, lineNr, colNr);
    }
}
