/*
 * Checks the network module's Gson adapters by registering them on a fresh Gson and round-tripping
 * a four-field row. Reads accept a number, a boolean or a string for either kind of field. Writes
 * turn a true boolean into 1.
 */
package com.velnevio.mydefaultpname.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** The booleans-as-ints and ints-as-booleans that the network module's Gson reads and writes. */
public class NetworkAdaptersTest {

    static final class Row {
        boolean shown;
        Boolean active;
        int count;
        Integer level;
    }

    /**
     * Gson picks an adapter by exact type, so each adapter is registered for both the boxed and
     * the primitive type. Without the second registration, the primitive fields `shown` and
     * `count` would fall back to Gson's own handling.
     */
    final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new BooleanAsIntAdapter())
            .registerTypeAdapter(Boolean.TYPE, new BooleanAsIntAdapter())
            .registerTypeAdapter(Integer.class, new IntAsBooleanAdapter())
            .registerTypeAdapter(Integer.TYPE, new IntAsBooleanAdapter())
            .create();

    @Test
    public void readsEitherForm() {
        Row r = gson.fromJson("{\"shown\":1,\"active\":\"true\",\"count\":true,\"level\":\"7\"}", Row.class);
        assertEquals(true, r.shown);
        assertEquals(Boolean.TRUE, r.active);
        assertEquals(1, r.count);
        assertEquals(Integer.valueOf(7), r.level);
        r = gson.fromJson("{\"shown\":false,\"active\":0,\"count\":3,\"level\":false}", Row.class);
        assertEquals(false, r.shown);
        assertEquals(Boolean.FALSE, r.active);
        assertEquals(3, r.count);
        assertEquals(Integer.valueOf(0), r.level);
    }

    @Test
    public void writesBooleansAsInts() {
        Row r = new Row();
        r.shown = true;
        r.count = 2;
        // `active` and `level` stay null, and Gson leaves null fields out by default, so only
        // `shown` (true, written as 1) and `count` appear.
        assertEquals("{\"shown\":1,\"count\":2}", gson.toJson(r));
    }
}
