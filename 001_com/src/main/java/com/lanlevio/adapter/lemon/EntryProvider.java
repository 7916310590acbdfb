/*
 * Supplies a set of entries together with a context of type C.
 */
package com.lanlevio.adapter.lemon;

import java.util.Set;

public interface EntryProvider<T, C> {
    Set<ElementInfo<T, C>> getEntries();

    C getContext();
}
