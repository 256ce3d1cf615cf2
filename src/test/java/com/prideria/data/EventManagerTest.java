/*
 * Tests the singleton EventManager, which delivers named events to registered listeners, either at
 * once through dispatchEvent or later on the main looper through postEvent. It also tests the
 * asset reader and JSON parser beside it. Each listener appends its label, the event name and its
 * values to one list, so the order and number of entries show who was called. clear() runs before
 * every test and empties the names the tests use.
 */
package com.prideria.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prideria.listener.EventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
    private final List<String> heard = new ArrayList<>();
    private final EventManager manager = EventManager.getInstance();

    private EventListener listener(final String name) {
        return new EventListener() {
            @Override
            public void onEvent(String typeName, Object... value) {
                heard.add(name + ":" + typeName + Arrays.toString(value));
            }
        };
    }

    @Before
    public void clear() {
        manager.clearListeners("a");
        manager.clearListeners("b");
    }

    @Test
    public void dispatchReachesThatNamesListenersOnceEachInOrder() {
        EventListener first = listener("1");
        manager.registerListener("a", first);
        manager.registerListener("a", listener("2"));
        // Registering the same listener object a second time adds no second delivery, and the
        // listener on "b" hears nothing of an "a" event.
        manager.registerListener("a", first);
        manager.registerListener("b", listener("3"));
        manager.dispatchEvent("a", 7);
        assertEquals(Arrays.asList("1:a[7]", "2:a[7]"), heard);

        // After clearing, a dispatch to "a" reaches nobody and the list stays at two entries.
        manager.clearListeners("a");
        manager.dispatchEvent("a", 8);
        assertEquals(2, heard.size());
    }

    @Test
    public void postDispatchesOnTheMainLooper() {
        manager.registerListener("b", listener("1"));
        manager.postEvent("b", "x");
        // postEvent only queues the delivery; nothing is heard until the paused main looper is
        // run.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1:b[x]"), heard);
    }

    @Test
    public void readRawAssetReadsAssetsRaw() {
        String json = EventManager.readRawAsset(RuntimeEnvironment.getApplication(), "a_ZalmeRaScreenLightActivity.json");
        assertTrue(json.contains("\"change_screen_color\""));
        // An empty name and a missing file both give null rather than throwing.
        assertNull(EventManager.readRawAsset(RuntimeEnvironment.getApplication(), ""));
        assertNull(EventManager.readRawAsset(RuntimeEnvironment.getApplication(), "missing.json"));
    }

    @Test
    public void parseFrigateDataSkipsBadEntriesAndFillsMissingFields() {
        // The entry 5 is not an object and is dropped, and an object without click or long_click
        // gets empty strings for them; input that is not JSON yields an empty list.
        List<FrigateData> data = JsonParser.parseFrigateData(
                "{\"data\":[{\"tag\":\"t\",\"click\":\"c\",\"long_click\":\"l\"},5,{\"tag\":\"u\"}]}");
        assertEquals(2, data.size());
        assertEquals("t", data.get(0).tag);
        assertEquals("c", data.get(0).click);
        assertEquals("l", data.get(0).longClick);
        assertEquals("u", data.get(1).tag);
        assertEquals("", data.get(1).click);
        assertEquals("", data.get(1).longClick);
        assertTrue(JsonParser.parseFrigateData("{oops").isEmpty());

        // Non-ASCII text survives the trip to UTF-8 bytes and back, and null maps to null.
        assertEquals("手电筒", JsonParser.decodeUtf8("手电筒".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        assertNull(JsonParser.decodeUtf8(null));
    }
}
