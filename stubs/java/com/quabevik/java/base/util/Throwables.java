// Stand-in for the unserved com.quabevik java base library: argument checks.
package com.quabevik.java.base.util;

public final class Throwables {
    private Throwables() {
    }

    public static void checkNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }
}
