/*
 * Turns a JSON request from the web side into a router call. A "path" entry goes to
 * RouterHolder.navigate with a data map and a callback, while a "url" entry goes to
 * RouterHolder.open with no callback. Input errors go back through the same WebEvent as the
 * "reject" JSON built by BridgeFailedResult.
 */
package com.lorsalin.lib.lkwebkit.common.manger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;

import router.RouterHolder;

import event.WebEvent;

import java.util.HashMap;

public final class BridgeRouter {
    /**
     * The url argument is a JSON string, not a URL. Returns true once the request is handed to
     * RouterHolder, and false on empty input, an empty path or a "data" value that is not an object.
     */
    public final boolean route(String url, WebEvent eventCallback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        JSONObject jsonObject = JSON.parseObject(url);
        String path = null;
        boolean isUrl = false;
        // A "path" key wins over "url" even when its value is not a string. In that case path
        // stays null and the request fails, so {"path":1,"url":"x"} is rejected.
        if (jsonObject != null && jsonObject.containsKey("path")) {
            Object pathObj = jsonObject.get("path");
            if (pathObj instanceof String) {
                path = (String) pathObj;
            }
            isUrl = false;
        } else if (jsonObject != null && jsonObject.containsKey("url") &&
                jsonObject.get("url") instanceof String) {
            path = (String) jsonObject.get("url");
            isUrl = true;
        }
        // Also reached when the JSON parses to null or has neither key. eventCallback is called
        // directly on this path, so it must be non-null here.
        if (TextUtils.isEmpty(path)) {
            AbstractBridgeResult.AbstractBridgeResultBuilder builder = BridgeFailedResult.getBulder();
            builder.result.setCode("PARAMETER_ERROR");
            builder.result.setMessage("路由路径为空");
            eventCallback.onCallBack(JSON.toJSONString(((BridgeFailedResult) builder.result).pack()));
            return false;
        }
        HashMap<String, Object> dataModel;
        // A present "data" must be a JSON object, so an array or a string is rejected. Its entries
        // are copied into a new HashMap, and an absent "data" gives an empty map.
        if (jsonObject.containsKey("data")) {
            Object dataObj = jsonObject.get("data");
            if (!(dataObj instanceof JSONObject)) {
                AbstractBridgeResult.AbstractBridgeResultBuilder builder = BridgeFailedResult.getBulder();
                builder.result.setCode("PARAMETER_ERROR");
                builder.result.setMessage("路由参数格式错误");
                eventCallback.onCallBack(JSON.toJSONString(((BridgeFailedResult) builder.result).pack()));
                return false;
            }
            JSONObject dataInterface = (JSONObject) dataObj;
            dataModel = new HashMap<>(dataInterface.getInnerMap());
        } else {
            dataModel = new HashMap<>(16);
        }
        RouterHolder router = RouterHolder.INSTANCE;
        // For example, {"path":"a/b","data":{"k":1}} navigates with {k=1}, and the router's reject
        // or resolve reaches eventCallback through RouterCallback, while {"url":"x"} only calls
        // open.
        if (isUrl) {
            router.open(path, null, 0);
        } else {
            router.navigate(path, dataModel, new RouterCallback(eventCallback), null);
        }

        return true;
    }

}
