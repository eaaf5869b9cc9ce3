/*
 * Copies a ThreatRecord into a flat object whose fields Gson writes under the names in each
 * SerializedName annotation, with isActive exported as status.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class BasicThreatWrapper {
    @SerializedName("remark")
    public int remark;
    @SerializedName("status")
    public boolean status;
    @SerializedName("threatPackage")
    public String threatPackage;
    @SerializedName("threatInfo")
    public String threatInfo;
    @SerializedName("threatName")
    public String threatName;
    @SerializedName("threatClass")
    public String threatClass;

    public BasicThreatWrapper(ThreatRecord threatRecord) {
        // With a null record every field keeps its default of 0, false or null.
        if (threatRecord != null) {
            this.remark = threatRecord.remark;
            this.status = threatRecord.isActive;
            this.threatPackage = threatRecord.threatPackage;
            this.threatInfo = threatRecord.threatInfo;
            this.threatName = threatRecord.threatName;
            this.threatClass = threatRecord.threatClass;
        }
    }
}
