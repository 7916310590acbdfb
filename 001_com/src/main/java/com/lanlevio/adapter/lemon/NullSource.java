package com.lanlevio.adapter.lemon;

/**
 * A TextFragment that reports no label and never counts as empty, whatever text it holds.
 */
public class NullSource extends TextFragment {

    public NullSource(String str) {
        super(str);
    }

    @Override
    public LabeledItem getLabel() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
