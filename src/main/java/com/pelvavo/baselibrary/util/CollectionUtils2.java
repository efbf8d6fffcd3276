/*
 * Emptiness checks that accept null: a null collection counts as empty, so isNotEmpty(null) is
 * false.
 */
package com.pelvavo.baselibrary.util;

import java.util.Collection;

public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
