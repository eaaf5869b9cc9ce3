package com.zalnovex.nets.hcesdk.model;

import java.util.HashMap;
import java.util.Map;

/** A notification for the SDK: its message type and named parameters. */
public class NotificationRequest {

    public String messageType;
    public Map<String, Object> parameters = new HashMap<>();

    public NotificationRequest(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    /** The parameter's value, or null when it was not given. */
    public Object getParameter(String name) {
        return parameters.get(name);
    }
}
