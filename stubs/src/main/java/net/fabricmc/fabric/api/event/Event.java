// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event;

import java.util.*;

/** The host fires an event by calling its listeners in the order they registered. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }
    public List<T> listeners() { return listeners; }
}
