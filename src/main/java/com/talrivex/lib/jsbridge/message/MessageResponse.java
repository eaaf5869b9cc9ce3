package com.talrivex.lib.jsbridge.message;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer to a page's bridge message: the message's callback id, the result data and, for a
 * failure, an error with its code and message.
 */
public class MessageResponse {

    private String callbackId;
    private Map<String, Object> data;
    private Map<String, Object> error;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void addData(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        if (data == null) {
            data = new HashMap<>(16);
        }
        data.putAll(map);
    }

    public Map<String, Object> getError() {
        return error;
    }

    public void setError(String code, String message) {
        error = new LinkedHashMap<>(4);
        error.put("code", code);
        error.put("message", message);
    }
}
