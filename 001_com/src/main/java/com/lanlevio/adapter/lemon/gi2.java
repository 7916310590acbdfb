/*
 * Wraps one double in an immutable node that extends r16. Every accessor works from that double:
 * the int and long accessors truncate toward zero, t builds the BigDecimal from the double's
 * canonical string form, and o takes the BigInteger from that BigDecimal, dropping any fraction.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Numeric node that contains simple double values.
 */
public final class gi2
    extends r16
{
    public final double V;

    public gi2(double v) { V = v; }

    public static gi2 n0(double value) {
        return new gi2(value);
    }

    @Override
    public boolean T() { return true; }

    @Override
    public boolean r() {
        // True only for finite values within the int range: 3.7 passes, and M then returns 3,
        // while 3e10, NaN and both infinities fail.
        return !Double.isInfinite(V) && !Double.isNaN(V)
                && (V >= Integer.MIN_VALUE && V <= Integer.MAX_VALUE);
    }

    @Override
    public JsonParser.NumberType a() { return JsonParser.NumberType.DOUBLE; }

    @Override
    public Number g0() { return V; }

    @Override
    public int M() { return (int) V; }

    @Override
    public boolean s() {
        return !Double.isInfinite(V) && !Double.isNaN(V)
                && (V >= Long.MIN_VALUE && V <= Long.MAX_VALUE);
    }

    @Override
    public long f0() { return (long) V; }

    @Override
    public double v() { return V; }

    /**
     * 2.9 becomes BigDecimal 2.9 and then BigInteger 2; for NaN or an infinity, BigDecimal.valueOf
     * throws NumberFormatException.
     */
    @Override
    public BigInteger o() { return t().toBigInteger(); }

    @Override
    public BigDecimal t() { return BigDecimal.valueOf(V); }

    @Override
    public boolean U() { return true; }

    @Override
    public JsonToken b() { return JsonToken.VALUE_NUMBER_FLOAT; }

    @Override
    public final void e(JsonGenerator g, lm7 ctxt)
            throws IOException, JsonProcessingException
    {
        g.writeNumber(V);
    }

    @Override
    public String n() {
        // The text form comes from NumberFormatUtils.doubleToString rather than from
        // Double.toString.
        return NumberFormatUtils.doubleToString(this.V);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        // The exact-class check means a subclass or a different numeric node never compares equal,
        // even with the same value; the value test uses ==, so two separate NaN nodes are never
        // equal.
        if (o.getClass() != gi2.class) return false;
        gi2 other = (gi2) o;
        return (other.V == V);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit pattern into 32 bits by XOR of its low and high halves, which is the
        // same scheme Double.hashCode uses.
        long l = Double.doubleToLongBits(V);
        return ((int) l) ^ ((int) (l >> 32));
    }
}
