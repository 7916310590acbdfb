/*
 * Span whose start and end are passed to IntSpan, plus a fixed label that toString appends after
 * an equals sign.
 */
package com.lanlevio.adapter.lemon;

/**
 * A Span with a label
 */
public class LabeledItem extends IntSpan implements Span {

    public final String label;

    public LabeledItem(int start, int end, String label) {
        super(start, end);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return super.toString() + "=" + label;
    }
}
