/*
 * JSON numeric node that holds an arbitrary-precision decimal. It reports itself as a
 * floating-point BIG_DECIMAL token and serializes the exact value. It converts to narrower Java
 * number types with the standard BigDecimal narrowing rules. The static bounds back two range
 * checks that tell callers whether the value lies within int or long range.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class DecimalNode extends NumericNode {
    /**
     * The int and long bounds are kept as BigDecimal so the range checks can use compareTo without
     * first converting the value.
     */
    public static final BigDecimal MAX_INT_VALUE;
    public static final BigDecimal MAX_LONG_VALUE;
    public static final BigDecimal MIN_INT_VALUE;
    public static final BigDecimal MIN_LONG_VALUE;
    public final BigDecimal _value;

    static {
        BigDecimal valueOf = BigDecimal.valueOf(Long.MIN_VALUE);
        MIN_LONG_VALUE = valueOf;
        BigDecimal valueOf2 = BigDecimal.valueOf(Long.MAX_VALUE);
        MAX_LONG_VALUE = valueOf2;
        MIN_INT_VALUE = BigDecimal.valueOf(-2147483648L);
        MAX_INT_VALUE = BigDecimal.valueOf(2147483647L);
    }

    public DecimalNode(BigDecimal bigDecimal) {
        this._value = bigDecimal;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality needs an exact class match and then uses BigDecimal.equals, which counts scale,
        // so nodes for 1.0 and 1.00 differ; hashCode follows the same value.
        if (obj == null || obj.getClass() != DecimalNode.class) {
            return false;
        }
        return ((DecimalNode) obj)._value.equals(this._value);
    }

    @Override
    public final void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
        jsonGenerator.writeNumber(this._value);
    }

    // true if the value fits into an int
    @Override
    public boolean isBoolean() {
        // compareTo ignores scale and fraction, so 1.5 passes this check, while 2147483648 fails
        // because it is above 2147483647.
        return this._value.compareTo(MIN_INT_VALUE) >= 0 && this._value.compareTo(MAX_INT_VALUE) <= 0;
    }

    // true if the value fits into a long
    @Override
    public boolean isBooleanValue() {
        // The same check against the long bounds: 1E18 passes and 9223372036854775808 fails.
        return this._value.compareTo(MIN_LONG_VALUE) >= 0 && this._value.compareTo(MAX_LONG_VALUE) <= 0;
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_FLOAT;
    }

    @Override
    public JsonParser.NumberType numberType() {
        return JsonParser.NumberType.BIG_DECIMAL;
    }

    @Override
    public int hashCode() {
        return this._value.hashCode();
    }

    @Override
    public String getText() {
        return this._value.toString();
    }

    @Override
    public boolean isFloatingPointNumber() {
        return true;
    }

    @Override
    public boolean isBigDecimal() {
        return true;
    }

    @Override
    public Number getNumberValue() {
        return this._value;
    }

    @Override
    public int getIntValue() {
        // intValue drops the fraction and, beyond int range, keeps only the low 32 bits; 3.9 gives
        // 3.
        return this._value.intValue();
    }

    @Override
    public long getLongValue() {
        return this._value.longValue();
    }

    @Override
    public double getDoubleValueRaw() {
        return this._value.doubleValue();
    }

    @Override
    public BigInteger getBigIntegerValue() {
        // The fraction is discarded, so 7.25 gives 7.
        return this._value.toBigInteger();
    }

    @Override
    public BigDecimal getBigDecimalValue() {
        return this._value;
    }

    public static DecimalNode of(BigDecimal bigDecimal) {
        return new DecimalNode(bigDecimal);
    }
}
