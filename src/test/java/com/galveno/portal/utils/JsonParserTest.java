package com.galveno.portal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.galveno.portal.data.BottomMenuData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void parsesEachTabInOrder() {
        ArrayList<BottomMenuData> tabs = JsonParser.bottomTabParser(
                "[{\"title\":\"A\",\"iconRes\":\"ic_a\",\"visible\":false,\"id\":\"toon\"},"
                        + "{\"title\":\"B\",\"iconRes\":\"ic_b\",\"visible\":true,\"id\":\"game\"}]");
        assertEquals(2, tabs.size());
        assertEquals(new BottomMenuData("A", "ic_a", false, "toon"), tabs.get(0));
        assertEquals("game", tabs.get(1).getId());
    }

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
