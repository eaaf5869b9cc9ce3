package com.caldefen.android;

/**
 * Record whose field names are kept stable through aliases; default values mark it as
 * unsynchronised, active and at index 0.
 */
public final class ThreatRecord {
    /**
     * The alias text must keep matching the stored column or key name.
     */
    @th.FieldAlias("synchronised")
    public boolean synchronised = false;
    @th.FieldAlias("remark")
    public int remark = 1;
    @th.FieldAlias("isActive")
    public boolean isActive = true;
    @th.FieldAlias("threatPackage")
    public String threatPackage = "";
    @th.FieldAlias("threatInfo")
    public String threatInfo = "";
    @th.FieldAlias("threatName")
    public String threatName = "";
    @th.FieldAlias("threatClass")
    public String threatClass = "";
    @th.FieldAlias("threatHash")
    public String threatHash = "";
    @th.FieldAlias("index")
    public int index = 0;
}
