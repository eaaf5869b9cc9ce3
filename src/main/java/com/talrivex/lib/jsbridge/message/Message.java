/*
 * Holds one bridge message: a callback id, a message name and a map of string keys to values.
 * getData creates the map when it is first needed, so it never returns null. getObject and
 * getString read the field directly, so before the map exists they return null and "" without
 * creating it.
 */
package com.talrivex.lib.jsbridge.message;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

public class Message {

 	private String mCallbackId;
    private String message;
    private Map<String, Object> data;

    /**
     * Creates the map if it is absent and then copies in the given entries; a null map still
     * leaves an empty map behind.
     */
    @JSONField(serialize = false)
    public void addData(Map<String, Object> map) {
        if (getData() == null) {
            setData(new HashMap<String, Object>(16));
        }
        if (map != null) {
            getData().putAll(map);
        }
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    public Map<String, Object> getData() {
        if (data == null) {
            data = new HashMap<>(16);
        }
        return data;
    }

    public String getMessage() {
        return message;
    }

    @SuppressWarnings("unchecked")
    @JSONField(serialize = false)
    public <T> T getObject(String key, Class<T> clazz) {
        if (data == null || TextUtils.isEmpty(key) || clazz == null) {
            return null;
        }
        Object value = data.get(key);
        if (value == null) {
            return null;
        }
        // Returns the stored object itself and does no conversion: an Integer read as Number is
        // returned, but read as String it gives null.
        if (clazz.isAssignableFrom(value.getClass())) {
            return (T) value;
        }
        return null;
    }

    @JSONField(serialize = false)
    public String getString(String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return "";
        }
        Object ret = data.get(key);
        // Returns only values that are actually strings; for example, an Integer 5 gives "" rather
        // than "5".
        return ret instanceof String ? (String) ret : "";
    }

    public void setCallbackId(String callbackId) {
        mCallbackId = callbackId;
    }

    public void setData(Map<String, Object> dataVal) {
        data = dataVal;
    }

    public void setMessage(String msg) {
        message = msg;
    }
}
