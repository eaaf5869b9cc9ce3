/*
 * Represents one detected threat as four strings (class, name, info and package) that can be sent
 * across processes through an Android Parcel and converted to or from JSON through Gson. The
 * parcel constructor reads the fields in the same class, info, name, package order that
 * writeToParcel writes them, so the two must change together. CREATOR is the factory Android uses
 * to rebuild instances from a parcel. The string constructors intern their arguments, while the
 * setters and the parcel constructor store values as given.
 */
package com.caldefen.android.internal.vguard.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldefen.android.BasicThreatInfoCreator;

import com.google.gson.annotations.SerializedName;

public class BasicThreatInfo implements Parcelable {
    public static final byte[] decodeTable;
    public static final Parcelable.Creator CREATOR = new BasicThreatInfoCreator();
    /**
     * Gson keys follow these annotations, so the package field is written and read as
     * mThreatPackageID, not under its Java name.
     */
    @SerializedName("mThreatClass")
    public String mThreatClass;
    @SerializedName("mThreatInfo")
    public String mThreatInfo;
    @SerializedName("mThreatName")
    public String mThreatName;
    @SerializedName("mThreatPackageID")
    public String mThreatPackage;

    static {
        decodeTable = new byte[]{};
    }

    /**
     * Leaves mThreatPackage null. Calling intern() on a null argument throws NullPointerException,
     * so all three arguments must be non-null.
     */
    public BasicThreatInfo(String className, String name, String info) {
        this.mThreatClass = className.intern();
        this.mThreatName = name.intern();
        this.mThreatInfo = info.intern();
    }

    public BasicThreatInfo(String className, String name, String info, String packageName) {
        this.mThreatClass = className.intern();
        this.mThreatName = name.intern();
        this.mThreatInfo = info.intern();
        this.mThreatPackage = packageName.intern();
    }

    /**
     * Any reordering here or in writeToParcel silently swaps field values rather than failing.
     */
    public BasicThreatInfo(Parcel in) {
        this.mThreatClass = in.readString();
        this.mThreatInfo = in.readString();
        this.mThreatName = in.readString();
        this.mThreatPackage = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only strings and no file descriptors.
        return 0;
    }

    public String getThreatClass() {
        return this.mThreatClass;
    }

    public String getThreatInfo() {
        return this.mThreatInfo;
    }

    public String getThreatName() {
        return this.mThreatName;
    }

    public String getThreatPackage() {
        return this.mThreatPackage;
    }

    public void setThreatClass(String threatClass) {
        this.mThreatClass = threatClass;
    }

    public void setThreatInfo(String threatInfo) {
        this.mThreatInfo = threatInfo;
    }

    public void setThreatName(String threatName) {
        this.mThreatName = threatName;
    }

    public void setThreatPackage(String threatPackage) {
        this.mThreatPackage = threatPackage;
    }

    @Override
    public String toString() {
        // Puts a label from decodeString before each field. String concatenation turns a null
        // field, such as the package from the three-argument constructor, into the text null.
        return (decodeString(decodeTable[37], decodeTable[49], decodeTable[37]).intern() + this.mThreatClass + decodeString(decodeTable[37], decodeTable[4], decodeTable[5]).intern() + this.mThreatName + decodeString(decodeTable[37], decodeTable[37] | 23, decodeTable[5]).intern() + this.mThreatInfo + decodeString(decodeTable[5], -decodeTable[15], decodeTable[5]).intern() + this.mThreatPackage).intern();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mThreatClass);
        dest.writeString(this.mThreatInfo);
        dest.writeString(this.mThreatName);
        dest.writeString(this.mThreatPackage);
    }

    // Decodes an obfuscated string from the byte table.
    public static String decodeString(int lengthKey, int offsetKey, int valueKey) {
        // Produces lengthKey*5+13 bytes. The first byte is 84-valueKey*75, and each later byte
        // adds table[index]+9 to the running value, reading from index offsetKey+5 upward; for
        // example, valueKey 1 starts at 9. The (byte) cast wraps values outside -128..127, and the
        // String(byte[], 0) constructor maps each byte to a char from 0 to 255.
        int length = lengthKey * 5 + 13;
        int index = offsetKey + 4;
        int value = 84 - valueKey * 75;
        byte[] table = decodeTable;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            value = value + table[index] + 9;
        }
    }
}
