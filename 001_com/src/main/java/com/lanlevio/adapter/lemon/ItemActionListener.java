package com.lanlevio.adapter.lemon;

/** Taps on the rows of a message list. */
public interface ItemActionListener<T> {
    void onItemClick(T item, int position);

    void onEditClick(T item);

    void onItemLongClick(T item, int position);

    void onDownloadingClick();
}
