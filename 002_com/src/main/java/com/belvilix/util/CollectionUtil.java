/*
 * A null-safe emptiness check in which a null collection counts as empty.
 */
package com.belvilix.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null ? true : collection.isEmpty();
    }

}
