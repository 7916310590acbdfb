/*
 * Builds JSON tree nodes from Java values, with one shared instance. Each number, boolean, string
 * or byte array maps to a node made by that node type's static factory. newArray and newObject
 * return builders that are given this factory. Byte and short values become int nodes, and float
 * becomes a double node. Every boxed variant returns the shared NullNode instance for null instead
 * of unboxing.
 */
package com.lanlevio.adapter.lemon;

import java.math.BigDecimal;
import java.math.BigInteger;

public class ValueFactory {

    public static final ValueFactory instance = new ValueFactory();

    public ObjectValue wrap(Object obj) {
        return new ObjectValue(obj);
    }

    public ArrayBuilder newArray() {
        return new ArrayBuilder(this);
    }

    public BytesNode fromBytes(byte[] bytes) {
        return BytesNode.of(bytes);
    }

    public BytesNode fromBytesRange(byte[] data, int offset, int length) {
        return BytesNode.ofRange(data, offset, length);
    }

    public BooleanNode fromBoolean(boolean b) {
        return b ? BooleanNode.ofTrue() : BooleanNode.ofFalse();
    }

    public NullNode nullValue() {
        return NullNode.getInstance();
    }

    /**
     * Widening is lossless, so (byte) -1 becomes an int node holding -1; fromShort and
     * fromNullableShort behave the same.
     */
    public BaseJsonNode fromByte(byte b) {
        return IntNode.of(b);
    }

    public BaseJsonNode fromDouble(double d) {
        return DoubleNode.ofDouble(d);
    }

    public BaseJsonNode fromFloat(float f) {
        // The float is widened to double exactly, so 0.1f is stored as 0.10000000149011612, not
        // 0.1; fromNullableFloat behaves the same.
        return DoubleNode.ofDouble(f);
    }

    public BaseJsonNode fromInt(int i) {
        return IntNode.of(i);
    }

    public BaseJsonNode fromLong(long l) {
        return LongValueNode.ofLong(l);
    }

    public BaseJsonNode fromDecimal(BigDecimal value) {
        return DecimalNode.of(value);
    }

    public BaseJsonNode fromBigInteger(BigInteger value) {
        return BigIntegerNode.of(value);
    }

    public BaseJsonNode fromShort(short s) {
        return IntNode.of(s);
    }

    public AbstractJsonValue fromNullableByte(Byte b) {
        // The null check comes first because calling intValue on a null Byte would throw
        // NullPointerException.
        return b == null ? nullValue() : IntNode.of(b.intValue());
    }

    public AbstractJsonValue fromNullableDouble(Double d) {
        return d == null ? nullValue() : DoubleNode.ofDouble(d.doubleValue());
    }

    public AbstractJsonValue fromNullableFloat(Float f) {
        return f == null ? nullValue() : DoubleNode.ofDouble(f.doubleValue());
    }

    public AbstractJsonValue fromNullableInt(Integer i) {
        return i == null ? nullValue() : IntNode.of(i.intValue());
    }

    public AbstractJsonValue fromNullableLong(Long l) {
        return l == null ? nullValue() : LongValueNode.ofLong(l.longValue());
    }

    public AbstractJsonValue fromNullableShort(Short s) {
        return s == null ? nullValue() : IntNode.of(s.shortValue());
    }

    public ObjectBuilder newObject() {
        return new ObjectBuilder(this);
    }

    public StringNode fromString(String str) {
        return StringNode.ofString(str);
    }
}
