/*
 * Checks ParseResultEvent equality: two events with the same url and header map are equal and
 * share a hash code even when only one has haveTry set, while a null header or a different url
 * makes them unequal.
 */
package com.mibenex.qiyiquan.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Collections;

public class ParseResultEventTest {

    /** Equal by play url and header; haveTry does not count. */
    @Test
    public void equalByUrlAndHeaderOnly() {
        ParseResultEvent a = new ParseResultEvent("http://v/1.m3u8", Collections.singletonMap("Referer", "r"));
        ParseResultEvent b = new ParseResultEvent("http://v/1.m3u8", Collections.singletonMap("Referer", "r"));
        b.setHaveTry(true);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new ParseResultEvent("http://v/1.m3u8", null));
        assertNotEquals(a, new ParseResultEvent("http://v/2.m3u8", Collections.singletonMap("Referer", "r")));
    }
}
