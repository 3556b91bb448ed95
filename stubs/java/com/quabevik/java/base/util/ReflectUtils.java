// Stand-in for the unserved com.quabevik java base library: field access up an object's class hierarchy.
package com.quabevik.java.base.util;

import java.lang.reflect.Field;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** Reads the named field, declared in obj's class or any superclass, whatever its visibility. */
    public static Object getVirtualFieldValue(Object obj, String name) {
        try {
            return findField(obj.getClass(), name).get(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes the named field, declared in obj's class or any superclass, whatever its visibility. */
    public static void setVirtualFieldValue(String name, Object value, Object obj) {
        try {
            findField(obj.getClass(), name).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new RuntimeException("no field '" + name + "' in " + clazz.getName());
    }
}
