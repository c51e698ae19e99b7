/*
 * A Collection counts as non-empty only when it has elements. Any other object only needs to be
 * non-null, and null gives false.
 */
package com.qualanex.toolslibrary.utils;

import java.util.Collection;

public class EmptyUtils {

    public static boolean isNotEmpty(Object obj) {
        if (obj instanceof Collection) return !((Collection) obj).isEmpty();
        return obj != null;
    }
}
