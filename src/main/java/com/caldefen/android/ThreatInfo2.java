/*
 * Holds one threat's package, name, class and hash strings and converts it to BasicThreatInfo. At
 * class load a static map receives six put calls whose keys and values are built by decode; lookup
 * reads that map. fromJson builds an instance from the entry for a package in
 * AppState.threatInfoJson. It returns null when the package or the JSON is null or a field is
 * missing. equals and hashCode use only package, name and class, so instances that differ only in
 * hash compare equal.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreatInfo2 {

    public String threatPackage;
    public String threatName;
    public String threatClass;

    public String threatHash;

    /**
     * Mutable and read in the static initializer and in several decode calls. Changing it changes
     * which strings those calls produce.
     */
    public static int keyOffset = 189;
    public static final byte[] encodedStrings = {80, 96, 43, 19, 3, 0, 0, -20, -10, 13, 4, -19, 49, -41, 11, -18, 0, 57, 26, 12, -10, 13, 4, -19, 21, -4, -9, 11, -18, 0, -29, 7, -16, 17, -17, 9, 4, -14, 83, -84, 19, -12, -3, 11, -13, 9, -5, 7, -19, -8, -2, -5, 15, 69, -33, -35, -9, 4, -5, 5, -10, -1, 2, 17, -19, 11, -6, 1, 78, -52, -27, 0, 3, -7, -75, -20, -10, 13, 4, -19, 38, -19, -12, 8, 43, 26, 6, 0, 0, 2, 0, 0, -47, 0, 4, 3, 6, 2, -19, 11, -6, 1, 78, -84, 19, -12, -3, 11, -13, 9, -5, 7, -35, 7, -6, 11, -4, 8, 69, -84, 19, -12, -3, 11, -13, 9, -5, 7, -75, -20, -10, 13, 4, -19, 43, -37, 8, -9, 53, 26, 31, -18, 5, 0, 0, 1, 0, 0, 12, -10, 13, 4, -19, 21, -10, -5, 8, -9, -29, 0, -5, 69, -27, -23, -8, -3, 10, -16, 13, 4, -10, -20, -11, -11, 22, -17, 13, 4, 0, 0, 12, -10, 13, 4, -19, 21, -15, 13, -12, 8, -20, -10, 13, 4, -19, -71, -17, -2, -8, 10, -6, 2, 23, -19, -12, 8, 43, 26};
    public static HashMap lookupTable = new HashMap();

    static {
        // Static initializers run in textual order, so keyOffset, encodedStrings and lookupTable
        // are already set here. Moving this block above them would read null or zero.
        byte[] bArr = encodedStrings;
        lookupTable.put(decode(bArr[12] + 1, bArr[67], keyOffset & 106).intern(), decode(-bArr[135], bArr[14], 73).intern());
        lookupTable.put(decode(106, encodedStrings[67], -encodedStrings[13]).intern(), decode(147, keyOffset & 90, 73).intern());
        lookupTable.put(decode(keyOffset + 2, encodedStrings[67], encodedStrings[2] - 1).intern(), decode(103, -encodedStrings[15], keyOffset & 122).intern());
        lookupTable.put(decode(-encodedStrings[15], encodedStrings[67], encodedStrings[2]).intern(), decode(encodedStrings[38], -encodedStrings[37], 73).intern());
        lookupTable.put(decode(encodedStrings[138], encodedStrings[67], keyOffset & 110).intern(), decode(keyOffset & 999, -encodedStrings[32], 67).intern());
        lookupTable.put(decode(109, encodedStrings[67], encodedStrings[67] | 44).intern(), decode(keyOffset & 90, encodedStrings[10], encodedStrings[10] | 64).intern());
    }

    /**
     * All four arguments must be non-null, because intern is called on each.
     */
    public ThreatInfo2(String threatPackage, String threatName, String threatClass, String md5) {
        this.threatPackage = threatPackage.intern();
        this.threatName = threatName.intern();
        this.threatClass = threatClass.intern();
        this.threatHash = md5.intern();
    }

    public ThreatInfo2(String threatPackage, String threatName, String threatClass) {
        this.threatPackage = threatPackage.intern();
        this.threatName = threatName.intern();
        this.threatClass = threatClass.intern();
        byte[] bArr = encodedStrings;
        // The hash gets a decoded default rather than null. So toBasicThreatInfo takes its
        // four-argument branch unless threatHash is later set to null directly.
        this.threatHash = decode(55, bArr[5], bArr[53]).intern();
    }

    // Decodes a string from encodedStrings.
    public static String decode(int i, int i2, int i3) {
        // Reads start at index 195 - i. The output length is i2 + 3, and the first byte is i3 + 9.
        int i4 = (194 - i);
        byte[] bArr = encodedStrings;
        i3 += 9;
        byte[] bArr2 = new byte[(i2 + 3)];
        i2 = 0;
        while (true) {
            int i5 = i4 + 1;
            bArr2[i2] = (byte) i3;
            if (i2 == bArr2.length - 1) {
                return new String(bArr2, 0).intern();
            }
            // Each later byte is the previous one minus the next table byte.
            i3 -= bArr[i5];
            i2++;
            i4 = i5;
        }
    }

    public static final String lookup(String str) {
        // Returns null for a key that no put call inserted.
        return (String) lookupTable.get(str);
    }

    public static ThreatInfo2 fromJson(String packageName) {
        if (packageName != null && AppState.threatInfoJson != null) {
            try {
                // getJSONObject throws JSONException when the package has no object entry. The
                // same happens for any missing string field below, and every such case ends in the
                // null return.
                JSONObject jSONObject = AppState.threatInfoJson.getJSONObject(packageName);
                byte[] bArr = encodedStrings;
                byte b = bArr[35];
                packageName = jSONObject.getString(decode(keyOffset & 1008, b, bArr[35] | 98).intern());
                b = encodedStrings[52];
                String string = jSONObject.getString(decode(b, encodedStrings[83], encodedStrings[83] | 99).intern());
                int i = -encodedStrings[92];
                return new ThreatInfo2(packageName, string, jSONObject.getString(decode(i, encodedStrings[83], encodedStrings[83] | 99).intern()));
            } catch (JSONException e) {
                byte[] bArr = encodedStrings;
                decode(bArr[59], bArr[4], -bArr[74]);
                decode(bArr[59], bArr[4], -bArr[74]);
            }
        }
        return null;
    }

    public final BasicThreatInfo toBasicThreatInfo() {
        String str = this.threatHash;
        // The three-argument BasicThreatInfo constructor is used only when threatHash has been set
        // to null after construction.
        return str == null ? new BasicThreatInfo(this.threatPackage, this.threatName, this.threatClass) : new BasicThreatInfo(this.threatPackage, this.threatName, this.threatClass, str);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so null is rejected here before the cast.
        if (!(other instanceof ThreatInfo2)) {
            return false;
        }
        ThreatInfo2 threatInfo2 = (ThreatInfo2) other;
        if (this == other) {
            return true;
        }
        return this.threatPackage.equals(threatInfo2.threatPackage) && this.threatName.equals(threatInfo2.threatName) && this.threatClass.equals(threatInfo2.threatClass);
    }

    @Override
    public int hashCode() {
        // Sums the same three fields that equals compares, keeping equal objects on equal hashes;
        // int overflow wraps.
        return (this.threatPackage.hashCode() + this.threatName.hashCode()) + this.threatClass.hashCode();
    }

    @Override
    public String toString() {
        int i = keyOffset - 1;
        byte[] bArr = encodedStrings;
        return (decode(i, bArr[166], -bArr[74]).intern() + this.threatPackage + decode(121, bArr[166], bArr[5]).intern() + this.threatName + decode(67, bArr[166], bArr[5]).intern() + this.threatClass + decode(bArr[5], bArr[14], bArr[5]).intern() + this.threatHash).intern();
    }
}
