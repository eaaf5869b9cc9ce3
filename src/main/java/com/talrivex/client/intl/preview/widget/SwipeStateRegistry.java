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

}
