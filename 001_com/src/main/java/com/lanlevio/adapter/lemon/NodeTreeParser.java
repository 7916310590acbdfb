/*
 * Walks a JsonSchemaNode tree and hands out its contents as Jackson tokens, so tree data can be
 * read through the streaming parser API. The constructor picks an array, object or value cursor
 * for the root and, for containers, buffers the root start token. Each nextToken call does one of
 * three things: it returns that buffered token, or it enters a container whose start token was
 * just returned, or it advances the current cursor and climbs to the parent once the cursor runs
 * out. Value accessors read the node under the cursor, and numeric accessors go through
 * getNumericNode, which throws on non-numeric nodes.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * {@link AbstractJsonParser} implementation that iterates over a tree of
 * {@link JsonSchemaNode}s as if it were a token stream.
 */
public class NodeTreeParser extends AbstractJsonParser
{
    /**
     * Current position within the tree; either the node itself (scalar values,
     * empty Arrays or Objects), or first child for structured types.
     */
    public NodeTreeCursor cursor;

    /**
     * Set after a container start token was returned; the next call descends
     * into that container.
     */
    public boolean pendingEnd;

    /**
     * Set by close, or by nextToken once no cursor is left; getText and the node accessors return
     * null while it is true.
     */
    public boolean closed;

    /**
     * Optional codec
     */
    public JsonCodec codec;

    /**
     * Start token of a root container, returned before any other token.
     */
    public JsonToken bufferedToken;

    /*
     /**********************************************************************
     /* Life-cycle, construction
     /**********************************************************************
     */

    public NodeTreeParser(JsonSchemaNode node) {
        this(node, null);
    }

    public NodeTreeParser(JsonSchemaNode node, JsonCodec codec)
    {
        super(0);
        this.codec = codec;
        // For a container root the cursor iterates the root's own children, so the only token
        // needed to open the root is the buffered start token.
        if (node.isArray()) { // node is an array
            bufferedToken = JsonToken.START_ARRAY;
            cursor = new NodeTreeCursor.ArrayCursor(node, null);
        } else if (node.isObject()) { // object
            bufferedToken = JsonToken.START_OBJECT;
            cursor = new NodeTreeCursor.ObjectCursor(node, null);
        } else {
            // A scalar root has no buffered token; its single value comes from the value cursor on
            // the first nextToken call.
            cursor = new NodeTreeCursor.ValueCursor(node, null);
        }
    }

    @Override
    public JsonCodec getCodec() {
        return codec;
    }

    @Override
    public void setCodec(JsonCodec c) {
        codec = c;
    }

    @Override
    public FirmwareVersion version() {
        return DefaultAdapter.INSTANCE.getVersion();
    }

    @Override
    public JsonToken nextToken()
            throws IOException, JsonParseException
    {
        // Start token of a root container comes first
        JsonToken t = bufferedToken;
        // Cleared after one use, so the root start token is returned exactly once.
        if (t != null) {
            currentToken = t;
            bufferedToken = null;
            return t;
        }
        // Descend into the container that was just started
        if (pendingEnd) {
            // A child cursor is created only here, one call after the start token, which lets
            // skipChildren drop a whole subtree by clearing this flag.
            pendingEnd = false;
            if (!cursor.currentHasChildren()) { // empty container
                // An empty container gets its end token at once and the cursor stays where it is;
                // e.g. START_ARRAY followed by no children gives END_ARRAY.
                currentToken = (currentToken == JsonToken.START_OBJECT) ? JsonToken.END_OBJECT : JsonToken.END_ARRAY;
                return currentToken;
            }
            cursor = cursor.childCursor();
            currentToken = cursor.nextToken();
            // The first entry of the new child may itself be a container, so descent is scheduled
            // again for the next call.
            if (currentToken == JsonToken.START_OBJECT || currentToken == JsonToken.START_ARRAY) {
                pendingEnd = true;
            }
            return currentToken;
        }
        // A null cursor means traversal has left the root, so the stream ends with null.
        if (cursor == null) {
            closed = true;
            return null;
        }
        // Otherwise, next entry from current cursor
        currentToken = cursor.nextToken();
        // A null token from the cursor means its entries are used up: its end token is returned,
        // and the walk continues in the parent on the next call.
        if (currentToken == null) { // end?
            currentToken = cursor.endToken();
            cursor = cursor.parentCursor();
            return currentToken;
        }
        if (currentToken == JsonToken.START_OBJECT || currentToken == JsonToken.START_ARRAY) {
            pendingEnd = true;
        }
        return currentToken;
    }

    @Override
    public void finishToken() throws JsonParseException {
        reportInternalError();
    }

    @Override
    public boolean hasTextCharacters() {
        return false;
    }

    @Override
    public char[] getTextCharacters() throws IOException, JsonParseException {
        // Text is rebuilt from getText on every call; there is no shared buffer, which is why
        // hasTextCharacters returns false and the offset is always 0.
        return getText().toCharArray();
    }

    @Override
    public int getTextLength() throws IOException, JsonParseException {
        return getText().length();
    }

    @Override
    public int getTextOffset() throws IOException, JsonParseException {
        return 0;
    }

    @Override
    public byte[] getBinaryValue(BinaryVariant b64variant)
            throws IOException, JsonParseException
    {
        // A dedicated binary value comes first; a POJO node counts only if it wraps a byte[], and
        // any other node yields null.
        JsonSchemaNode n = getCurrentNode();
        if (n != null) {
            // first, dedicated binary node
            byte[] data = n.binaryValue();
            if (data != null) {
                return data;
            }
            if (n.isPojo()) {
                // otherwise a wrapped object may itself be a byte array
                Object ob = ((PojoValueNode) n).getWrappedObject();
                if (ob instanceof byte[]) {
                    return (byte[]) ob;
                }
            }
        }
        // otherwise return null to mark we have no binary content
        return null;
    }

    @Override
    public JsonParser skipChildren() throws IOException, JsonParseException {
        // Because the subtree was never entered, rewriting the current token to its end token and
        // clearing pendingEnd makes the next nextToken continue with the container's next sibling.
        if (currentToken == JsonToken.START_OBJECT) {
            pendingEnd = false;
            currentToken = JsonToken.END_OBJECT;
        } else if (currentToken == JsonToken.START_ARRAY) {
            pendingEnd = false;
            currentToken = JsonToken.END_ARRAY;
        }
        return this;
    }

    /*
     /**********************************************************************
     /* Public API, traversal
     /**********************************************************************
     */

    @Override
    public JsonLocation G() {
        return JsonLocation.NA;
    }

    @Override
    public ParsingContext getParsingContext() {
        // The cursor doubles as the parsing context, so this is null after close or once the walk
        // has left the root.
        return cursor;
    }

    @Override
    public void overrideCurrentName(String name)
    {
        if (cursor != null) {
            cursor.overrideCurrentName(name);
        }
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }

    @Override
    public void close() throws IOException
    {
        if (!closed) {
            closed = true;
            cursor = null;
            currentToken = null;
        }
    }

    /*
     /**********************************************************************
     /* Public API, token accessors
     /**********************************************************************
     */

    @Override
    public String getText()
    {
        // FIELD_NAME text comes from the cursor and string values from the node. Numbers are
        // formatted with String.valueOf, e.g. an int node holding 42 gives "42". All other tokens,
        // and embedded values that are not binary, fall through to the token's own string form.
        if (closed) {
            return null;
        }
        // need to separate handling a bit...
        switch (currentToken) {
        case FIELD_NAME:
            return cursor.currentName();
        case VALUE_STRING:
            return getCurrentNode().textValue();
        case VALUE_NUMBER_INT:
        case VALUE_NUMBER_FLOAT:
            return String.valueOf(getCurrentNode().numberValue());
        case VALUE_EMBEDDED_OBJECT:
            {
                // should only occur for embedded binary values...
                JsonSchemaNode n = getCurrentNode();
                if (n != null && n.isBinary()) {
                    return n.asText();
                }
            }
        default:
        }
        // Reached by the default case and by non-binary embedded values; a null current token
        // gives null.
        return (currentToken == null) ? null : currentToken.asString();
    }

    /*
     /**********************************************************************
     /* Public API, embedded objects
     /**********************************************************************
     */

    @Override
    public Object getEmbeddedObject()
    {
        // Only POJO and binary nodes have an embedded object; every other node, and a closed
        // parser, gives null.
        if (!closed) {
            // Wrapped Object (of some type)?
            JsonSchemaNode n = getCurrentNode();
            if (n != null) {
                if (n.isPojo()) { // POJO
                    return ((PojoValueNode) n).getWrappedObject();
                }
                if (n.isBinary()) { // BINARY, handle specially
                    return ((BinaryValueNode) n).binaryValue();
                }
            }
        }
        return null;
    }

    /*
     /**********************************************************************
     /* Numeric accessors of public API
     /**********************************************************************
     */

    @Override
    public BigInteger getBigIntegerValue()
            throws IOException, JsonParseException {
        return getNumericNode().bigIntegerValue();
    }

    @Override
    public BigDecimal getDecimalValue()
            throws IOException, JsonParseException {
        return getNumericNode().decimalValue();
    }

    @Override
    public double getDoubleValue()
            throws IOException, JsonParseException {
        return getNumericNode().doubleValue();
    }

    @Override
    public float getFloatValue()
            throws IOException, JsonParseException {
        // Narrows the node's double, so values beyond float range become infinite and extra
        // precision is lost.
        return (float) getNumericNode().doubleValue();
    }

    @Override
    public long getLongValue()
            throws IOException, JsonParseException {
        return getNumericNode().longValue();
    }

    @Override
    public int getIntValue()
            throws IOException, JsonParseException {
        return getNumericNode().intValue();
    }

    @Override
    public NumberType getNumberType()
            throws IOException, JsonParseException
    {
        JsonSchemaNode n = getNumericNode();
        return (n == null) ? null : n.numberType();
    }

    @Override
    public Number getNumberValue()
            throws IOException, JsonParseException {
        return getNumericNode().numberValue();
    }

    @Override
    public JsonLocation f0() {
        return JsonLocation.NA;
    }

    @Override
    public String getCurrentName() {
        return (cursor == null) ? null : cursor.currentName();
    }

    /*
     /**********************************************************************
     /* Internal methods
     /**********************************************************************
     */

    public JsonSchemaNode getNumericNode()
        throws JsonParseException
    {
        // Every numeric accessor goes through this check, so calling one on a string, field name
        // or closed parser throws instead of returning a default.
        JsonSchemaNode n = getCurrentNode();
        if (n == null || !n.isNumber()) {
            // The node's token, or null when there is no node, is put in the error message.
            Object t = (n == null) ? null : n.asToken();
            throw constructError("Current token ("+t+") not numeric, can not use numeric value accessors");
        }
        return n;
    }

    public JsonSchemaNode getCurrentNode()
    {
        // Guards all accessors after close, so they get null rather than touching a dropped
        // cursor.
        if (closed || cursor == null) {
            return null;
        }
        return cursor.currentNode();
    }
}
