package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.List;

/**
 * in-memory implementation of the collection sink, it only stores the
 * collection of items added.
 *
 */
public class ListenerRegistry implements CollectionSink {

    /**
     * Keeps items in insertion order, with duplicates and nulls included. getItems returns this
     * live list, not a copy.
     */
    public List<LabeledItem> items;

    public ListenerRegistry() {
        super();

        this.items = new ArrayList<LabeledItem>();
    }

    @Override
    public void add(LabeledItem item) {
        items.add(item);
    }

    /**
     * Retrieves the collection of items that were added to this sink.
     *
     * @return collection of labeled items
     */
    public List<LabeledItem> getItems() {
        return items;
    }
}
