package com.lorsalin.lib.lkwebkit.common.manger;

import event.WebEvent;

/**
 * The "router" events of one web page: each event (a JSON string with path or url and data) is
 * routed through BridgeRouter, which answers the page through the event's callback. After
 * clear() (the page is gone) events are dropped.
 */
public final class JsManager {
    private BridgeRouter router = new BridgeRouter();

    public boolean dispatchEvent(String event, WebEvent data) {
        BridgeRouter current = router;
        return current != null && current.route(event, data);
    }

    public void clear() {
        router = null;
    }
}
