/*
 * A TextFragment built from a string plus a LabeledItem. hasSource always answers true, and
 * getSource returns that item, even when null was passed in.
 */
package com.lanlevio.adapter.lemon;

public class NamedSource extends TextFragment {
    public LabeledItem source;

    public NamedSource(String str, LabeledItem labeledItem) {
        super(str);
        this.source = labeledItem;
    }

    @Override // com.lanlevio.adapter.lemon.TextFragment
    public LabeledItem getSource() {
        return this.source;
    }

    @Override // com.lanlevio.adapter.lemon.TextFragment
    public boolean hasSource() {
        return true;
    }
}
