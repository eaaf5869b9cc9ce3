// Stand-in for the secure key box's native SecureData: a key held inside the box. This stand-in keeps
// the key material in memory and only ever hands it out wrapped (see Engine.exportData).
package com.selrifen.skb;

public class SecureData {

    public enum DataType {
        SKB_DATA_TYPE_BYTES,
        SKB_DATA_TYPE_RSA_PRIVATE_KEY,
        SKB_DATA_TYPE_ECC_PRIVATE_KEY,
        SKB_DATA_TYPE_DH_PRIVATE_KEY
    }

    public enum DataFormat {
        SKB_DATA_FORMAT_RAW,
        SKB_DATA_FORMAT_PKCS8,
        SKB_DATA_FORMAT_ECC_BINARY
    }

    final DataType type;
    final byte[] material;

    SecureData(DataType type, byte[] material) {
        this.type = type;
        this.material = material;
    }

    public DataType getType() {
        return type;
    }

    /** The size in bytes of the key held. */
    public int getSize() {
        return material.length;
    }

    /** The key wrapped under this device's export key, for storage outside the box. */
    public byte[] export() throws Exception {
        return Engine.exportData(this);
    }
}
