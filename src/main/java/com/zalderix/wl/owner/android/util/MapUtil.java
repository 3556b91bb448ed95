/*
 * Builds HashMaps, either by copying a Gson JsonObject or through a subclass whose puts can be
 * chained.
 */
package com.zalderix.wl.owner.android.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public final  class MapUtil {

    public static HashMap<String, Object> jo2HashMap(JsonObject jo) throws JSONException {
        CustomerHashMap map = get();
        Set<Map.Entry<String, JsonElement>> set = jo.entrySet();
        if (set.isEmpty()) {
            return map;
        } else {
            // Values stay JsonElement objects and are not turned into strings or numbers; an empty
            // object gives an empty map.
            for (Map.Entry<String, JsonElement> entry : set) {
                map.put(entry.getKey(), entry.getValue());
            }

            return map;
        }
    }

    public static CustomerHashMap get() {
        return new CustomerHashMap();
    }

    public static class CustomerHashMap extends HashMap<String, Object> {
        /**
         * Returns the map itself so that puts can be chained, for example get().append("a",
         * 1).append("b", 2).
         */
        public CustomerHashMap append(String key, Object value) {
            this.put(key, value);
            return this;
        }
    }
}
