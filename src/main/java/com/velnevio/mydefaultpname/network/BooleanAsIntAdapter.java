/*
 * Reads a Boolean from whatever JSON token arrives and writes it back as the number 1 or 0,
 * keeping null as JSON null.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for booleans that the servers send as 0/1 (or "0"/"1", "true"/"false"); written
 * back as 1 or 0.
 */
public final class BooleanAsIntAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value ? 1 : 0);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any nonzero integer counts as true, so 2 gives true; nextInt needs a whole
                // number that fits in an int.
                return in.nextInt() != 0;
            default:
                // Only "1" or "true" in any case give true after trimming, so "yes" or "0" read as
                // false.
                String s = in.nextString().trim();
                return s.equals("1") || s.equalsIgnoreCase("true");
        }
    }
}
