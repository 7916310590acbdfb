/*
 * Callback contract for click, long-click, selection, add, remove and replace events on
 * AbstractTask items, plus clear-selection and select-all.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public interface SelectionListener {
    void onItemClicked(AbstractTask task);
    void onItemLongClicked(AbstractTask task);
    void onSelectionChanged(AbstractTask task, boolean isselected);
    void onItemAdded(AbstractTask task);
    void onItemRemoved(AbstractTask task);
    void onItemsReplaced(List<AbstractTask> list);
    void onClearSelection();
    void onSelectAll();
}
