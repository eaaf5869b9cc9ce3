/*
 * Gson-mapped record of one threat together with its sync and active flags. Each JSON key equals
 * its field name. Because the class has a no-argument constructor, Gson keeps these defaults for
 * any field absent from the JSON: unsynchronised, remark 1, active, empty strings and index 0.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class ThreatRecord {
    @SerializedName("synchronised")
    public boolean synchronised = false;
    @SerializedName("remark")
    public int remark = 1;
    @SerializedName("isActive")
    public boolean isActive = true;
    @SerializedName("threatPackage")
    public String threatPackage = "";
    @SerializedName("threatInfo")
    public String threatInfo = "";
    @SerializedName("threatName")
    public String threatName = "";
    @SerializedName("threatClass")
    public String threatClass = "";
    @SerializedName("threatHash")
    public String threatHash = "";
    @SerializedName("index")
    public int index = 0;
}
