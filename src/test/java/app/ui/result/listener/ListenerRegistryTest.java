/*
 * Adds two listeners to the shared registry's list, posts one event, removes one listener and
 * posts another. The kept listener gets both events in order and the removed one only the first.
 */
package app.ui.result.listener;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ListenerRegistryTest {

    @Test
    public void postedEventReachesEachRegisteredListenerAndNotARemovedOne() {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        Listener<Object> one = first::add;
        Listener<Object> two = second::add;
        registry.listeners.add(one);
        registry.listeners.add(two);
        registry.notifyListeners("scan");
        registry.listeners.remove(two);
        registry.notifyListeners("done");
        // The registry is a singleton, so the test leaves its list as it found it.
        registry.listeners.remove(one);

        assertEquals(2, first.size());
        assertEquals("done", first.get(1));
        assertEquals(1, second.size());
        assertEquals("scan", second.get(0));
    }
}
