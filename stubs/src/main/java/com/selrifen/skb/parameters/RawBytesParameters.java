// Stand-in for the secure key box's parameters for generating raw key bytes.
package com.selrifen.skb.parameters;

public class RawBytesParameters {

    private int byteCount;

    public RawBytesParameters(int byteCount) {
        this.byteCount = byteCount;
    }

    public int getByteCount() {
        return byteCount;
    }

    public void setByteCount(int byteCount) {
        this.byteCount = byteCount;
    }
}
