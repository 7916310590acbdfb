/*
 * Generic interface exposing a collection of items of type T.
 */
package com.lanlevio.adapter.lemon;

import java.util.Collection;

public interface ItemCollection<T> {

    Collection<T> getItems();
}
