/*
 * Declares a view interface that adds nothing to ResponseHandler typed to ItemData.
 */
package com.lanlevio.adapter.lemon;

public interface ItemListView extends ResponseHandler<ItemData> {
}
