package com.caldefen.android;

public final class BasicThreatWrapper {
    @th.b_2("remark")
    public int remark;
    @th.b_2("status")
    public boolean status;
    @th.b_2("threatPackage")
    public String threatPackage;
    @th.b_2("threatInfo")
    public String threatInfo;
    @th.b_2("threatName")
    public String threatName;
    @th.b_2("threatClass")
    public String threatClass;

    public BasicThreatWrapper(ThreatRecord threatRecord) {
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
