/*
 * Base for numeric JSON values: it always reports itself as a number and leaves the text, number
 * type and each conversion to subclasses. Every getter that takes a fallback ignores it and
 * returns the plain value, because a number node always has one, and getDoubleValue returns the
 * raw double unchanged.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class BaseJsonNode extends AbstractJsonValue {

    @Override
    public final boolean isNumber() {
        return true;
    }

    @Override
    public abstract String getText();

    @Override
    public abstract JsonParser.NumberType getNumberType();

    @Override
    public abstract BigInteger getBigIntegerValue();

    @Override
    public abstract BigDecimal getBigDecimalValue();

    @Override
    public abstract Number getNumberValue();

    @Override
    public abstract int getIntValue();

    /**
     * The fallback i is never used; getIntValueOr(7) on a node holding 3 returns 3.
     */
    @Override
    public int getIntValueOr(int i) {
        return getIntValue();
    }

    @Override
    public int getIntValueOrDefault() {
        return getIntValue();
    }

    @Override
    public abstract long getLongValue();

    @Override
    public long getLongValueOr(long j) {
        return getLongValue();
    }

    @Override
    public long getLongValueOrDefault() {
        return getLongValue();
    }

    @Override
    public abstract boolean isBoolean();

    @Override
    public abstract boolean isBooleanValue();

    @Override
    public abstract double getDoubleValueRaw();

    @Override
    public double getDoubleValue() {
        return getDoubleValueRaw();
    }

    @Override
    public double getDoubleValueOr(double d) {
        return getDoubleValueRaw();
    }
}
