/*
 * Builds text descriptions one character at a time: every append path ends in the abstract
 * appendChar, which a subclass implements to store or emit the output. Plain elements are wrapped
 * by WrappingIterator so that lists of anything go through appendDescriptionIterator. Each item
 * there is written by addEntry, which has it describe itself back into this sink. withValue picks
 * a rendering by runtime type, quoting strings and characters and marking some boxed numbers with
 * a suffix.
 */
package com.lanlevio.adapter.lemon;

import java.util.Arrays;
import java.util.Iterator;

public abstract class TextDescriptionBase implements ChainableSink {

    public final <T> ChainableSink appendGenericIterator(String prefix, String sepText, String postText, Iterator<T> objectList) {
        return appendDescriptionIterator(prefix, sepText, postText, new WrappingIterator<>(objectList));
    }

    @Override
    public <T> ChainableSink addVarargs(String prefix, String sepText, String postText, T... objectList) {
        return addIterable(prefix, sepText, postText, Arrays.asList(objectList));
    }

    @Override
    public <T> ChainableSink addIterable(String prefix, String sepText, String postText, Iterable<T> objectList) {
        return appendGenericIterator(prefix, sepText, postText, objectList.iterator());
    }

    @Override
    public ChainableSink addEntry(Describable item) {
        item.describeTo(this);
        return this;
    }

    @Override
    public ChainableSink addRecords(String prefix, String sepText, String postText, Iterable<? extends Describable> descList) {
        return appendDescriptionIterator(prefix, sepText, postText, descList.iterator());
    }

    /**
     * Writes the prefix, puts a separator only between items, then writes the suffix. Example:
     * items a and b with "[", ", " and "]" give [a, b]; an empty iterator gives [].
     */
    public final ChainableSink appendDescriptionIterator(String prefix, String sepText, String postText, Iterator<? extends Describable> itemIter) {
        appendText(prefix);
        boolean first = true;
        while (itemIter.hasNext()) {
            Describable item = itemIter.next();
            if (!first) {
                appendText(sepText);
            }
            addEntry(item);
            first = false;
        }
        appendText(postText);
        return this;
    }

    public void appendText(String value) {
        for (int i = 0; i < value.length(); ++i) {
            appendChar(value.charAt(i));
        }
    }

    @Override
    public ChainableSink withTag(String tag) {
        appendText(tag);
        return this;
    }

    @Override
    public ChainableSink withValue(Object value) {
        // Examples: null prints null unquoted, a Long 5 prints <5L>, a Short 3 prints <3s>, and an
        // Integer 7 prints <7>. Types without a dedicated branch, such as Double, get bare angle
        // brackets. Arrays are listed element by element inside square brackets.
        if (value == null) {
            appendText("null");
        } else if (value instanceof String) {
            appendQuoted((String) value);
        } else if (value instanceof Character) {
            appendChar('"');
            appendEscapedChar((Character) value);
            appendChar('"');
        } else if (value instanceof Short) {
            appendChar('<');
            appendText(safeToString(value));
            appendText("s>");
        } else if (value instanceof Long) {
            appendChar('<');
            appendText(safeToString(value));
            appendText("L>");
        } else if (value instanceof Float) {
            appendChar('<');
            appendText(safeToString(value));
            appendText("F>");
        } else if (value.getClass().isArray()) {
            appendGenericIterator("[", ", ", "]", new ArrayElementIterator(value));
        } else {
            appendChar('<');
            appendText(safeToString(value));
            appendChar('>');
        }
        return this;
    }

    /**
     * String.valueOf calls toString. If that throws, the text falls back to the class name, an @
     * sign and the hash code in hex.
     */
    public final String safeToString(Object value) {
        try {
            return String.valueOf(value);
        } catch (Exception e) {
            return value.getClass().getName() + "@" + Integer.toHexString(value.hashCode());
        }
    }

    public final void appendQuoted(String value) {
        appendChar('"');
        for (int i = 0; i < value.length(); ++i) {
            appendEscapedChar(value.charAt(i));
        }
        appendChar('"');
    }

    /**
     * Only tab, carriage return, newline and the double quote are escaped; every other character,
     * including backslash, is written unchanged.
     */
    public final void appendEscapedChar(char character) {
        switch (character) {
            case '\t':
                appendText("\\t");
                break;
            case '\r':
                appendText("\\r");
                break;
            case '\n':
                appendText("\\n");
                break;
            case '"':
                appendText("\\\"");
                break;
            default:
                appendChar(character);
        }
    }

    public abstract void appendChar(char c);
}
