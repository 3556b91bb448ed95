// Stand-in for the unserved com.quabevik component library: builds request parameters; null values are left out.
package com.quabevik.android.component.network;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public MapBuilder pair(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        return this;
    }

    public Map<String, Object> build() {
        return new LinkedHashMap<>(map);
    }
}
