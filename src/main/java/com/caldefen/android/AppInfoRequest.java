package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

/**
 * The app-info sync request: the app's details and their hash, so the server can tell whether
 * they changed.
 */
public final class AppInfoRequest {
    @SerializedName("hash")
    public String hash;
    @SerializedName("app_info")
    public AppInfo appInfo;
    @SerializedName("version")
    public String version;
    @SerializedName("app_id")
    public String appId;
}
