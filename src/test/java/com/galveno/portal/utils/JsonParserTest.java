package com.galveno.portal.utils;

import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void aMalformedElementOrValueGivesNull() {
        // One element lacks its id: no partial list.
        assertNull(JsonParser.bottomTabParser(
                "[{\"title\":\"A\",\"iconRes\":\"ic_a\",\"visible\":true,\"id\":\"toon\"},"
                        + "{\"title\":\"B\",\"iconRes\":\"ic_b\",\"visible\":true}]"));
        // "visible" that is not a boolean.
        assertNull(JsonParser.bottomTabParser("[{\"title\":\"A\",\"iconRes\":\"a\",\"visible\":\"maybe\",\"id\":\"x\"}]"));
        // An empty remote value, or one that is not an array.
        assertNull(JsonParser.bottomTabParser(""));
        assertNull(JsonParser.bottomTabParser("{\"title\":\"A\"}"));
    }
}
