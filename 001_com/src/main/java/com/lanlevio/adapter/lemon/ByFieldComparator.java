/*
 * Raw Comparator over WeightedItem objects; any other element type fails the cast.
 */
package com.lanlevio.adapter.lemon;

import java.util.Comparator;

public final class ByFieldComparator implements Comparator {

    // Orders items by weight, highest first
    @Override
    public final int compare(Object object, Object object1) {
        WeightedItem item = (WeightedItem) object;
        // The arguments are swapped in Integer.compare, so weights 5 and 9 give a positive result
        // and 9 sorts first.
        return Integer.compare(((WeightedItem) object1).weight, item.weight);
    }
}
