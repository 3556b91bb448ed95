/*
 * Gson adapter for integer Number fields that writes -1 as JSON null and reads quoted or bare
 * integers leniently.
 */
package com.zalderix.wl.owner.lib_common.network;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        // intValue truncates, so -1.9 also becomes null, while -2 is written as-is.
        if (value == null || -1 == value.intValue()) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            try {
                String result = in.nextString();
                // Empty text reads as -1, which write turns back into null. Unparseable text such
                // as "abc" or "2.5" falls to the catch and reads as 0.
                if (TextUtils.isEmpty(result)) {
                    return -1;
                }
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
