/*
 * Gson adapter for Number fields that writes -1 as JSON null and reads floats leniently. Reading
 * takes quoted or bare numbers through nextString, and JSON null becomes a Java null.
 */
package com.zalderix.wl.owner.lib_common.network;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        // Only -1 itself is written as null; -1.7 keeps its number.
        if (value == null || -1 == value.floatValue()) {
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
                // Empty text, like unparseable text such as "abc", yields the boxed Integer 0
                // rather than a Float; "2.5" or a bare 2.5 gives 2.5f.
                if (TextUtils.isEmpty(result)) {
                    return 0;
                }
                return Float.parseFloat(result);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
