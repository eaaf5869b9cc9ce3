/*
 * Holds the host URL, application ID and a public key set kept as a JSON string.
 */
package com.zalnovex.netspay.api;

import com.zalnovex.nets.hcesdk.model.PublicKeySet;

import java.io.Serializable;

import com.google.gson.Gson;

public class InitializeData implements Serializable{
    public String hostUrl;
    public String appId;
    public String jsonPublicKeySet;

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Parses the JSON with Gson on each call, so each call builds a new PublicKeySet; changes made
     * to it are not written back to jsonPublicKeySet.
     */
    public PublicKeySet getPublicKeySet() {
        return new Gson().fromJson(jsonPublicKeySet, PublicKeySet.class);
    }

    public String getJsonPublicKeySet() {
        return jsonPublicKeySet;
    }

    public void setJsonPublicKeySet(String jsonPublicKeySet) {
        this.jsonPublicKeySet = jsonPublicKeySet;
    }
}
