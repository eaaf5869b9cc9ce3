/*
 * Gson model filled from a ThreatRecord, copying its flag, name and class and choosing between its
 * package and info text.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class ThreatTypeModel {
    public static final byte[] ENCODED = new byte[] {10, 18, -57, 13, 25, -24};
    @SerializedName("active")
    public int active;
    @SerializedName("info")
    public String info;
    @SerializedName("name")
    public String name;
    @SerializedName("threat_type_id")
    public String threatTypeId;

    /**
     * A null record leaves the fields at 0 and null; a non-null record needs a non-null
     * threatPackage, or equalsIgnoreCase throws.
     */
    public ThreatTypeModel(ThreatRecord threatrecord) {
        super();
        if (threatrecord != null) {
            this.active = threatrecord.isActive ? 1 : 0;
            // When the package matches the decoded text, ignoring case, the info text is used in
            // its place.
            this.info = threatrecord.threatPackage.equalsIgnoreCase(decodeString(0, 0, 0).intern()) ? threatrecord.threatInfo : threatrecord.threatPackage;
            this.name = threatrecord.threatName;
            this.threatTypeId = threatrecord.threatClass;
        }
    }

    // Decodes an obfuscated string; the arguments are not used.
    public static String decodeString(int lengthOffset, int start, int first) {
        // Only ENCODED[4] and ENCODED[5] are read, giving three characters: 78, then each previous
        // value minus a step minus 6.
        byte[] table = ThreatTypeModel.ENCODED;
        byte[] bytes = new byte[3];
        int index = 4;
        int value = 78;
        int position = 0;
        while (true) {
            bytes[position] = (byte) value;
            if (position == 2) {
                return new String(bytes, 0);
            }

            position++;
            value = value - table[index] - 6;
            ++index;
        }
    }
}
