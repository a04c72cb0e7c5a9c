/*
 * Reads an Integer from a JSON boolean, number or string, mapping true to 1 and false to 0, and
 * writes any non-null value as a plain number.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for integers that the servers may send as booleans (true is 1, false is 0) or as
 * numeric strings.
 */
public final class IntAsBooleanAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean() ? 1 : 0;
            case NUMBER:
                // A fractional or out-of-range number makes nextInt throw rather than round.
                return in.nextInt();
            default:
                String s = in.nextString().trim();
                if (s.equalsIgnoreCase("true")) {
                    return 1;
                }
                if (s.equalsIgnoreCase("false")) {
                    return 0;
                }
                // Other strings must be decimal integers after trimming, so " 42 " gives 42; any
                // other text makes Integer.valueOf throw NumberFormatException.
                return Integer.valueOf(s);
        }
    }
}
