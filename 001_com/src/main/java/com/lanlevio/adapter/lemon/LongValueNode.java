/*
 * Jackson-style tree node that holds one immutable long, reports itself as an integral LONG number
 * and writes that number when serialized. Its accessors convert the value to other numeric forms,
 * and equality holds only against other LongValueNode instances.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class LongValueNode extends BaseJsonNode
{
    public final long value;

    public LongValueNode(long v) { value = v; }

    public static LongValueNode ofLong(long l) {
        return new LongValueNode(l);
    }

    @Override public boolean isIntegralNumber() { return true; }
    @Override public boolean isLong()    { return true; }

    @Override
    public JsonParser.NumberType getNumberType() { return JsonParser.NumberType.LONG; }

    @Override public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_INT;
    }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider ctxt) throws IOException, JsonProcessingException {
        g.writeNumber(value);
    }

    /**
     * The narrowing cast keeps the low 32 bits, so 4294967301 (2^32 + 5) yields 5.
     */
    @Override public int getIntValue() { return (int) value; }
    @Override public long getLongValue() { return value; }
    /**
     * Ignores the default: any non-zero value is true and zero is false.
     */
    @Override public boolean asBoolean(boolean defaultValue) { return (value != 0); }
    @Override public Number getNumberValue() { return Long.valueOf(value); }
    /**
     * XORs the high and low 32-bit halves together, the same as Long.hashCode.
     */
    @Override public int hashCode() {
        return ((int) value) ^ (int) (value >> 32);
    }

    @Override public String getText() {
        return NumberFormatUtils.longToString(value);
    }

    @Override public BigInteger getBigIntegerValue() { return BigInteger.valueOf(value); }

    @Override
    public boolean isBoolean() {
        // True exactly when the value fits in int range: 2147483647 gives true and 2147483648
        // gives false.
        return (value >= Integer.MIN_VALUE) && (value <= Integer.MAX_VALUE);
    }

    @Override
    public boolean isBooleanValue() { return true; }

    @Override public BigDecimal getBigDecimalValue() { return BigDecimal.valueOf(value); }
    /**
     * Longs above 2^53 in magnitude can lose precision when widened to double.
     */
    @Override public double getDoubleValueRaw() { return value; }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        // A node of any other class is unequal, even when it holds the same number.
        if (o.getClass() != LongValueNode.class) return false;
        LongValueNode other = (LongValueNode) o;
        return other.value == value;
    }
}
