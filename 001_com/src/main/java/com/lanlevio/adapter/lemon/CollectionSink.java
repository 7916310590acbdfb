package com.lanlevio.adapter.lemon;

/**
 * Depicts a collection to which items can be added as labeled items.
 *
 */
public interface CollectionSink {

    /**
     * Add a labeled item to the collection sink.
     *
     * @param item the labeled item
     */
    void add(LabeledItem item);
}
