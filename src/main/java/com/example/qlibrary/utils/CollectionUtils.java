/*
 * Null-safe emptiness checks in which null counts as empty, for collections directly and for
 * arrays through ObjectUtils.
 */
package com.example.qlibrary.utils;

import java.util.Collection;

/**
 * 集合判空
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return ObjectUtils.isEmpty(array);
    }
}
