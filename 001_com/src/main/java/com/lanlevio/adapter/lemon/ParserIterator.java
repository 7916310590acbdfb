package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.RuntimeJsonMappingException;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ParserIterator<T>
    implements Iterator<T>
{
    /**
     * Shared instance with a null parser, so hasNext is always false and next throws
     * NoSuchElementException.
     */
    public static final ParserIterator<?> EMPTY_ITERATOR =
            new ParserIterator<Object>(null, null, null, null, false, null);

    /**
     * Type to bind individual values to.
     */
    public final oa4 context;

    /**
     * Parser that values are read from; null once exhausted.
     */
    public JsonParser parser;

    public final dw1 typeDeserializer;

    /**
     * Deserializer used for deserializing individual values
     */
    public final com.fasterxml.jackson.databind.a<T> valueDeserializer;

    /**
     * Whether the parser is closed once no more values are available.
     */
    public final boolean closeParser;

    /**
     * True once the current token has been examined by hasNextToken but not yet consumed by
     * nextValue.
     */
    public boolean peeked;

    /**
     * If not null, value to update instead of creating a new instance.
     */
    public final T valueToUpdate;
    
    @SuppressWarnings("unchecked")
    public static <T> ParserIterator<T> emptyIterator() {
        return (ParserIterator<T>) EMPTY_ITERATOR;
    }

    public ParserIterator(oa4 type, JsonParser p, dw1 ctxt,
            com.fasterxml.jackson.databind.a<?> deser)
    {
        this(type, p, ctxt, deser, true, null);
    }

    @SuppressWarnings("unchecked")
    public ParserIterator(oa4 type, JsonParser p, dw1 ctxt,
            com.fasterxml.jackson.databind.a<?> deser,
            boolean managedParser, Object valueToUpdate)
    {
        context = type;
        parser = p;
        typeDeserializer = ctxt;
        valueDeserializer = (com.fasterxml.jackson.databind.a<T>) deser;
        // A null parser leaves the iterator empty from the start.
        if (p != null) {
            // skip the START_ARRAY of a root-level array
            if (p.I() == JsonToken.START_ARRAY) {
                if (!p.X().h()) {
                    p.j();
                }
            }
        }
        closeParser = managedParser;
        // When non-null, every value is deserialized into this same instance, so each next()
        // returns the same object.
        if (valueToUpdate == null) {
            this.valueToUpdate = null;
        } else {
            this.valueToUpdate = (T) valueToUpdate;
        }
    }

    @Override
    public boolean hasNext() {
        // Iterator cannot throw checked exceptions. Mapping errors become
        // RuntimeJsonMappingException and other I/O errors become RuntimeException.
        try {
            return hasNextToken();
        } catch (JsonMappingException e) {
            throw new RuntimeJsonMappingException(e.getMessage(), e);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
    
    @Override
    public T next() {
        try {
            return nextValue();
        } catch (JsonMappingException e) {
            throw new RuntimeJsonMappingException(e.getMessage(), e);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
    
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Like {@link #hasNext()} but may throw checked I/O exceptions.
     */
    public boolean hasNextToken() throws IOException
    {
        if (parser == null) {
            return false;
        }
        if (!peeked) {
            JsonToken t = parser.I();
            peeked = true;
            if (t == null) { // need to switch to END_ARRAY, closing
                JsonToken nextT = parser.x0();
                if (nextT == null) { // parser got closed, we are done
                    JsonParser p = parser;
                    parser = null;
                    // The parser is closed only when this iterator manages it. The field is
                    // cleared either way, so later calls return false.
                    if (closeParser) {
                        p.close();
                    }
                    return false;
                } else if (nextT == JsonToken.END_ARRAY) {
                    JsonParser p = parser;
                    parser = null;
                    if (closeParser) {
                        p.close();
                    }
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Like {@link #next()} but may throw checked I/O exceptions.
     */
    public T nextValue() throws IOException
    {
        if (!peeked) {
            if (!hasNextToken()) {
                throw new NoSuchElementException();
            }
        }
        if (this.parser == null) { // sanity check
            throw new NoSuchElementException();
        }
        // Reset before deserializing so the following hasNext examines a fresh token even if this
        // call throws.
        peeked = false;
        T value;
        if (valueToUpdate == null) {
            value = valueDeserializer.c(parser, typeDeserializer);
        } else {
            valueDeserializer.d(parser, typeDeserializer, valueToUpdate);
            value = valueToUpdate;
        }
        // Need to consume the token too
        parser.j();
        return value;
    }
}
