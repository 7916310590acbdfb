/*
 * Binds a data item and its list position to a holder.
 */
package com.lanlevio.adapter.lemon;

public interface ItemBinder<T extends MessageListener> {

    void bind (T data);

    void bindPosition(int position);
}
