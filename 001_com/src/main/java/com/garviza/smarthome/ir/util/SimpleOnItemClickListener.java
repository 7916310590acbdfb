/*
 * Callback for a list item click, given the adapter, position and item.
 */
package com.garviza.smarthome.ir.util;

import androidx.recyclerview.widget.RecyclerView;

public interface SimpleOnItemClickListener<T> {
    void onClickItem (RecyclerView.Adapter<?> adapter, int pos, T item);
}
