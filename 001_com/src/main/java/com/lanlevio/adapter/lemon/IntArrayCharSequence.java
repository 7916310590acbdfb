/*
 * Every CharSequence method goes through buildString, which builds the text once and caches it.
 * writeTo streams the same numbers straight to the writer without building the string. reset
 * points the view at a new range and drops the cache, so one instance can be reused.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

/**
 * {@link CharSequence} view of a range of an int[], rendered as space (0x20) separated numbers.
 * The string form is built lazily and cached.
 */
public final class IntArrayCharSequence extends WritableCharSequence {

    public int[] values;
    public int offset;
    public int length;

    public StringBuilder cachedString;

    public IntArrayCharSequence(final int[] values, final int offset, final int length) {
        reset(values, offset, length);
    }

    @Override
    public char charAt(final int index) {
        return buildString().charAt(index);
    }

    @Override
    public int length() {
        return buildString().length();
    }

    @Override
    public CharSequence subSequence(final int start, final int end) {
        return buildString().subSequence(start, end);
    }

    @Override
    public String toString() {
        return buildString().toString();
    }

    @Override
    public void writeTo(final XmlByteWriter writer) throws IOException {
        int i = offset;
        int len = length;
        while (len > 0) {
            // A space goes before every value except the first. For values {7, 42, 3} with offset
            // 1 and length 2, the output is "42 3".
            if (len != length) {
                writer.writeByte(' ');
            }
            writer.writeInt(values[i]);
            len--;
            i++;
        }
    }

    public final StringBuilder buildString() {
        // The cache is not tied to the array contents: later writes to the array do not show until
        // reset is called.
        if (cachedString != null) {
            return cachedString;
        }

        cachedString = new StringBuilder();
        int i = offset;
        int len = length;
        while (len > 0) {
            // Each number appends at least one character, so testing the length gives the same
            // separators as writeTo.
            if (cachedString.length() > 0) {
                cachedString.append(' ');
            }
            cachedString.append(values[i]);
            len--;
            i++;
        }

        return cachedString;
    }

    /**
     * Leaves values null and length 0, so the text is empty and writeTo writes nothing until reset
     * supplies a range.
     */
    public IntArrayCharSequence() {
    }

    public void reset(int[] values, int offset, int length) {
        this.values = values;
        this.offset = offset;
        this.length = length;
        this.cachedString = null;
    }
}
