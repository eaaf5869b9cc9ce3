/*
 * Writes each swipe state a bound row reports into the shared registry under that row's key and,
 * when the registry is exclusive, closes the other rows as soon as more than one row sits in state
 * 2 or 3.
 */
package com.talrivex.client.intl.preview.widget;

import java.util.Map;

public final class SwipeStateListener implements SwipeRevealLayout.SwipeStateListener {
    public final SwipeStateRegistry registry;
    public final String key;
    public final SwipeRevealLayout layout;

    public SwipeStateListener(SwipeStateRegistry registry, String key, SwipeRevealLayout layout) {
        this.registry = registry;
        this.key = key;
        this.layout = layout;
    }

    @Override
    public void onStateChanged(int state) {
        // Stored before the exclusive check and the count, so the registry tracks states in either
        // mode and the count below includes this row's new value.
        registry.states.put(key, state);
        if (registry.exclusive) {
            // Once more than one layout is in state 2 or 3, reset all the others
            synchronized (registry.lock) {
                int count = 0;
                for (Integer value : registry.states.values()) {
                    int intValue = value;
                    if (intValue != 2 && intValue != 3) {
                        continue;
                    }
                    count++;
                }
                // Example: A reports 2 while B holds 3, so count is 2, and B and every other key
                // become 0 and their layouts close.
                if (count > 1) {
                    for (Map.Entry<String, Integer> entry : registry.states.entrySet()) {
                        if (!entry.getKey().equals(key)) {
                            entry.setValue(0);
                        }
                    }
                    for (SwipeRevealLayout other : registry.layouts.values()) {
                        if (other != layout) {
                            other.close(true);
                        }
                    }
                }
            }
        }
    }
}
