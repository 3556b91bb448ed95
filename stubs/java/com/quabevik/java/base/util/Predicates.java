// Stand-in for the unserved com.quabevik java base library: emptiness checks.
package com.quabevik.java.base.util;

import java.util.Collection;

public final class Predicates {
    private Predicates() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
