/*
 * Holds one public field for each primitive type plus one EmptyMarker3 field. Every getter and
 * setter throws UnsupportedOperationException and none of them touches its field, so values live
 * only in the public fields. CharSequenceAccessor2 reads and writes floatValue directly through
 * its field.
 */
package com.lanlevio.adapter.lemon;

public final class PrimitiveBean {
    /**
     * Java's default leaves this field at the char value zero until it is assigned directly.
     */
    public char charValue;

    public char getCharValue() {
        // Throws on every call and never reads charValue.
        throw new UnsupportedOperationException();
    }

    public void setCharValue(char value) {
        throw new UnsupportedOperationException();
    }

    public byte byteValue;

    public byte getByteValue() {
        throw new UnsupportedOperationException();
    }

    public void setByteValue(byte u) {
        throw new UnsupportedOperationException();
    }

    public short shortValue;

    public short getShortValue() {
        throw new UnsupportedOperationException();
    }

    public void setShortValue(short u) {
        throw new UnsupportedOperationException();
    }

    public int intValue;

    public int getIntValue() {
        throw new UnsupportedOperationException();
    }

    public void setIntValue(int u) {
        throw new UnsupportedOperationException();
    }

    public long longValue;

    public long getLongValue() {
        throw new UnsupportedOperationException();
    }

    public void setLongValue(long u) {
        throw new UnsupportedOperationException();
    }

    /**
     * CharSequenceAccessor2 reads and assigns this field directly, bypassing the accessors below.
     */
    public float floatValue;

    public float getFloatValue() {
        throw new UnsupportedOperationException();
    }

    public void setFloatValue(float u) {
        throw new UnsupportedOperationException();
    }

    public double doubleValue;

    public double getDoubleValue() {
        throw new UnsupportedOperationException();
    }

    public void setDoubleValue(double u) {
        throw new UnsupportedOperationException();
    }

    public boolean booleanValue;

    public boolean getBooleanValue() {
        throw new UnsupportedOperationException();
    }

    public void setBooleanValue(boolean u) {
        throw new UnsupportedOperationException();
    }

    /**
     * Object value.
     */
    public EmptyMarker3 objectValue;

    /**
     * Throws on every call; objectValue starts as null until it is assigned directly.
     */
    public EmptyMarker3 getObjectValue() {
        throw new UnsupportedOperationException();
    }

    public void setObjectValue(EmptyMarker3 o) {
        throw new UnsupportedOperationException();
    }
}
