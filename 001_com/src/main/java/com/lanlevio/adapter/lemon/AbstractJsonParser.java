/*
 * Base for container nodes whose node-building helpers all delegate to one ValueFactory held in
 * mContext, so every node built through a parser comes from the same factory. Lookup, path search,
 * size, token type and the self-typed getThis accessor are left to subclasses. Container status
 * and empty text are fixed here. Two shared, stateless iterators stand in wherever an empty
 * iteration over nodes or strings is needed.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonToken;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class AbstractJsonParser<T extends AbstractJsonParser<T>> extends AbstractNode
{
    /**
     * Set once by the constructor and read by every node-building helper below. A null factory
     * makes each of them throw NullPointerException.
     */
    public final ValueFactory mContext;

    public AbstractJsonParser(ValueFactory ctxt) {
        mContext = ctxt;
    }

    /**
     * Each call asks the factory for a new object node; nothing is cached or kept on the parser.
     */
    public final ObjectValueNode getStreamContext() {
        return mContext.newObject();
    }

    @Override
    public abstract JsonToken asToken();

    @Override
    public abstract ObjectValueNode findParentNode(String propertyName);

    @Override
    public boolean isContainer()
    {
        // Fixed for every subclass. asText below likewise returns an empty string rather than text
        // built from children.
        return true;
    }

    @Override
    public String asText() {
        return "";
    }

    public final PojoValueNode pojoNode(Object pojo) {
        return mContext.wrap(pojo);
    }

    public final ArrayValueNode getBufferRecycler() {
        return mContext.newArray();
    }

    public final BinaryValueNode binaryNode(byte[] data) {
        return mContext.fromBytes(data);
    }

    /**
     * Offset and length go to the factory unchanged; this method does no bounds check of its own.
     */
    public final BinaryValueNode binaryNode(byte[] data, int offset, int length) {
        return mContext.fromBytesRange(data, offset, length);
    }

    public final BooleanValueNode booleanNode(boolean  v) {
        return mContext.fromBoolean(v);
    }

    public final NullNode nullNode() {
        return mContext.nullValue();
    }

    public final TextValueNode getConfigValue(String  config) {
        return mContext.fromString(config);
    }

    /**
     * Each numeric overload maps to its own factory method, so Java overload resolution picks the
     * node type. numberNode(5) reaches fromInt and numberNode(5L) reaches fromLong. fromByte is
     * reached only when the argument is typed byte.
     */
    public final BaseJsonNode numberNode(byte  v) {
        return mContext.fromByte(v);
    }

    public final BaseJsonNode numberNode(double  v) {
        return mContext.fromDouble(v);
    }

    public final BaseJsonNode numberNode(float  v) {
        return mContext.fromFloat(v);
    }

    public final BaseJsonNode numberNode(int  v) {
        return mContext.fromInt(v);
    }

    public final BaseJsonNode numberNode(long  v) {
        return mContext.fromLong(v);
    }

    public final BaseJsonNode numberNode(BigDecimal  v) {
        return mContext.fromDecimal(v);
    }

    public final BaseJsonNode numberNode(short  v) {
        return mContext.fromShort(v);
    }

    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */

    @Override
    public abstract JsonSchemaNode findNode(String propertyName);

    @Override
    public abstract JsonSchemaNode getNode(int index);

    @Override
    public abstract List<JsonSchemaNode> findParentNodes(String propertyName, List<JsonSchemaNode> match);

    @Override
    public abstract List<String> findNodeTexts(String propertyName, List<String> match);

    @Override
    public abstract List<JsonSchemaNode> findNodes(String propertyName, List<JsonSchemaNode> match);

    @Override
    public abstract JsonSchemaNode findPath(String propertyName);

    /**
     * Subclasses return themselves, typed as T, so shared code can hand back the concrete parser
     * type without a cast.
     */
    public abstract T getThis();

    /*
    /**********************************************************
    /* Misc other
    /**********************************************************
     */

    @Override
    public abstract int size();

    /**
     * Iterator over nothing: hasNext is false and next throws NoSuchElementException. remove
     * throws IllegalStateException, as the Iterator contract specifies when no element has been
     * returned.
     */
    public static class EmptyNodeIterator
            implements Iterator<JsonSchemaNode> {
        /**
         * One shared instance serves all callers because the iterator holds no state.
         */
        public final static EmptyNodeIterator EMPTY = new EmptyNodeIterator();

        /**
         * Returns the shared instance.
         */
        public static EmptyNodeIterator getInstance() {
            return EMPTY;
        }

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public JsonSchemaNode next() {
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new IllegalStateException();
        }
    }

    /**
     * Same empty iterator, typed for strings, with its own shared instance.
     */
    public static class EmptyStringIterator
            implements Iterator<String> {
        public final static EmptyStringIterator EMPTY = new EmptyStringIterator();

        /**
         * Returns the shared instance.
         */
        public static EmptyStringIterator getInstance() {
            return EMPTY;
        }

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public String next() {
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new IllegalStateException();
        }
    }


}
