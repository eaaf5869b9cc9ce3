package com.talrivex.client.intl.preview.widget;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shared state for all swipe layouts in one list; maps are keyed by the same string key the
 * listeners use.
 */
public final class SwipeStateRegistry {
    public Map<String, Integer> states;
    public Map<String, SwipeRevealLayout> layouts;
    public Set<String> keys;
    public volatile boolean exclusive;
    public final Object lock;

    /**
     * The wrapped collections make single calls atomic, but iteration still needs an outside lock.
     */
    public SwipeStateRegistry() {
        this.lock = new Object();
        this.states = Collections.synchronizedMap(new HashMap<>());
        this.layouts = Collections.synchronizedMap(new HashMap<>());
        this.keys = Collections.synchronizedSet(new HashSet<>());
        this.exclusive = false;
    }

    /**
     * Ties a row's layout to key: the layout takes the state stored for the key (closed when the key
     * is new) and reports its changes back under the key. A recycled layout leaves the key it had.
     */
    public void bind(SwipeRevealLayout layout, String key) {
        synchronized (lock) {
            layouts.values().remove(layout);
            keys.add(key);
            layouts.put(key, layout);
        }
        layout.setSwipeStateListener(new SwipeStateListener(this, key, layout));
        Integer state = states.get(key);
        if (state != null && (state == 2 || state == 3)) {
            layout.open(false);
        } else {
            states.put(key, 0);
            layout.close(false);
        }
    }
}
