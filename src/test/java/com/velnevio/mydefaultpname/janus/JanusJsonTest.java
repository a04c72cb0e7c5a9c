/*
 * Exercises JanusJson's label lookup on its own, without Robolectric: no labels until setLabels,
 * then the set for the device language, with the English set for a language it lacks.
 */
package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/** The event finder's labels: none before the container's first download, else the device's language. */
public class JanusJsonTest {

    static JanusLabel label(String language, String findEvent) {
        // Only findEvent is filled; the other seven text fields are blank because the test reads
        // nothing else.
        return new JanusLabel(language, "", "", findEvent, "", "", "", "", "");
    }

    @Test
    public void labelsFollowTheDeviceLanguageAndMayBeMissing() {
        JanusJson json = new JanusJson();
        assertNull(json.getLabelForLanguage("en"));
        json.setLabels(Arrays.asList(label("english", "Find an event"), label("french", "Trouver")));
        assertEquals("Trouver", json.getLabelForLanguage("fr").getFindEvent());
        assertEquals("Find an event", json.getLabelForLanguage("de").getFindEvent());
    }
}
