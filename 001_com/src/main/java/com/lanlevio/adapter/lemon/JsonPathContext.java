package com.lanlevio.adapter.lemon;

/**
 * Tracks the write position in JSON: root, array or object, the pending field name and a
 * zero-based index. Each level lazily creates one child and reuses it.
 */
public class JsonPathContext extends JsonPathSegment
{
    
    /**
     * Context types.
     */
    public final static int TYPE_ROOT2 = 0;
    public final static int TYPE_ARRAY2 = 1;
    public final static int TYPE_OBJECT2 = 2;

    /**
     * Returned when a value at root level follows an earlier one.
     */
    public final static int STATUS_SEPARATOR = 3;
    
    /**
     * Returned when a name is written while a value is expected.
     */
    public final static int STATUS_EXPECT_VALUE = 4;
    
    /**
     * Returned when a value is written in an object context that expects a name.
     */
    public final static int STATUS_EXPECT_NAME = 5;

    /**
     * Parent context segment of this segment, if there is one
     * (null for root context segment)
     */
    public final JsonPathContext parent;

    /**
     * Child segment (if any): this is lazily instantiated
     */
    public JsonPathContext child = null;

    public String currentName;

    /**
     * An index of -1 means no value has been written in this context yet.
     */
    public JsonPathContext(int type, JsonPathContext parent)
    {
        this.type = type;
        this.parent = parent;
        index = -1;
    }

    public static JsonPathContext createRoot() {
        return new JsonPathContext(TYPE_ROOT2, null);
    }

    /**
     * Renders this level only, not its parents. An object with name a gives {"a"}, an object
     * without a name gives {?}, an array after three values gives [2], and the root gives /.
     */
    public final void appendTo(StringBuilder sb)
    {
        int type = this.type;
        if (type == TYPE_OBJECT2) {
            sb.append('{');
            if (currentName != null) {
                sb.append('"');
                sb.append(currentName);
                sb.append('"');
            } else {
                sb.append('?');
            }
            sb.append('}');
        } else if(type == TYPE_ARRAY2) {
            sb.append('[');
            sb.append(getIndex());
            sb.append(']');
        } else {
            sb.append("/");
        }
    }

    /**
     * Every nested array or object at this depth reuses the same child. A context obtained earlier
     * therefore turns into the new one after reset.
     */
    public final JsonPathContext startArray() {
        /* If the child context is NULL, means that the child has not been instantiated,
         * if it is not NULL, it has already been instantiated and should be reused.
         */
        JsonPathContext ctxt = child;
        if (ctxt == null) {
            child = ctxt = new JsonPathContext(TYPE_ARRAY2, this);
        } else {
            ctxt.reset(TYPE_ARRAY2);
        }
        return ctxt;
    }

    /**
     * Same reuse rule as startArray, with the child reset to object type.
     */
    public final JsonPathContext startObject() {
        JsonPathContext ctxt = child;
        if (ctxt == null) {
            child = ctxt = new JsonPathContext(TYPE_OBJECT2, this);
            return ctxt;
        }
        ctxt.reset(TYPE_OBJECT2);
        return ctxt;
    }

    /**
     * Resets this instance to the given type so that it can be reused.
     */
    public final JsonPathContext reset(int type)
    {
        // Clearing the name matters on reuse. Otherwise writeName would see a leftover name and
        // return STATUS_EXPECT_VALUE.
        this.type = type;
        index = -1;
        currentName = null;
        return this;
    }

    /**
     * Method called to verify that we are in position that allows name entry
     * (that is, only for OBJECT)
     */
    public final int writeName(String str)
    {
        if (type == TYPE_OBJECT2) {
            // First, did we already see a name without value?
            if (currentName != null) {
                return STATUS_EXPECT_VALUE;
            }
            currentName = str;
            // index counts completed pairs starting at -1. After one pair it is 0, so the second
            // name returns 1.
            return (index < 0) ? 0 : 1;
        }
        return STATUS_EXPECT_VALUE;
    }

    /**
     * Method called to verify that a value may be written here
     */
    public final int writeValue()
    {
        if (type == TYPE_OBJECT2) {
            if (currentName == null) { // Only expect name
                return STATUS_EXPECT_NAME;
            }
            // otherwise, clear up name to fulfilled
            currentName = null;
            ++index;
            return 2;
        }

        if (type == TYPE_ARRAY2) {
            // The old index decides the status, so the first element (index -1) returns 0 and
            // leaves index at 0.
            int ix = index;
            ++index;
            return (ix < 0) ?
                    0 : 1;
        }

        ++index;
        return (index != 0) ? STATUS_SEPARATOR : 0;
    }

    @Override public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        appendTo(sb);
        return sb.toString();
    }

    @Override
    public final JsonPathContext getParent() {
        return parent;
    }
    
    @Override
    public final String getKey() {
        return currentName;
    }
}
