package com.quamera.nofsdk.model;

/**
 * Field 126 table 02 of a registration's transaction record: location source and status, the
 * troubleshooting id, latitude, longitude, ICC data and a spare field. As a TLV string it is "02",
 * the data length in three digits, then the fields one after another (null as empty).
 */
public class S126Table02 {

    public String locationSource;
    public String locationStatus;
    public String troubleshootingId;
    public String latitude;
    public String longitude;
    public String icc;
    public String spare;

    public S126Table02(String locationSource, String locationStatus, String troubleshootingId, String latitude,
                       String longitude, String icc, String spare) {
        this.locationSource = locationSource;
        this.locationStatus = locationStatus;
        this.troubleshootingId = troubleshootingId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.icc = icc;
        this.spare = spare;
    }

    public String toTlvString() {
        return tlv("02", locationSource, locationStatus, troubleshootingId, latitude, longitude, icc, spare);
    }

    public String toDebugString() {
        return "S126Table02 [locationSource=" + locationSource + ", locationStatus=" + locationStatus
                + ", troubleshootingId=" + troubleshootingId + ", latitude=" + latitude + ", longitude=" + longitude
                + ", icc=" + icc + ", spare=" + spare + "]";
    }

    static String tlv(String tableId, String... fields) {
        StringBuilder data = new StringBuilder();
        for (String field : fields) {
            if (field != null) {
                data.append(field);
            }
        }
        return tableId + String.format("%03d", data.length()) + data;
    }
}
