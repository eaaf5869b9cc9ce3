package com.zalnovex.nets.hcesdk.model;

public class NotificationResponse {

    public String error;

    public String respCode;

    public void setError(String error) {
        this.error = error;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
