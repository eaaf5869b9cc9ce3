/*
 * Adapts the router's RouteCallback to a WebEvent. reject builds a BridgeFailedResult and sends
 * its "reject" JSON, while resolve serializes the given map directly with no "resolve" wrapper.
 * With a null event, neither method sends anything.
 */
package com.lorsalin.lib.lkwebkit.common.manger;

import app.bridge.callback.RouteCallback;

import com.alibaba.fastjson.JSON;

import event.WebEvent;

import java.util.HashMap;
import java.util.Map;

public final class RouterCallback implements RouteCallback {
    public final WebEvent event;

    public RouterCallback(WebEvent event) {
        this.event = event;
    }

    @Override
    public final void reject(String code, String msg) {
        AbstractBridgeResult.AbstractBridgeResultBuilder dataItem = BridgeFailedResult.getBulder();
        dataItem.result.setCode(code);
        dataItem.result.setMessage(msg);
       HashMap<String, Object> resultItem = ((BridgeFailedResult)dataItem.result).pack();
       if(event != null) {
           this.event.onCallBack(JSON.toJSONString(resultItem));
       }

    }

    @Override
    public final void resolve(Map<String, ?> result) {
        if(event != null) {
            this.event.onCallBack(JSON.toJSONString(result));
        }
    }
}
