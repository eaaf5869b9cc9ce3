package com.quamera.nofsdk.card;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * A single BER-TLV element holding an EMV tag and its raw value bytes, with hex encoding and
 * stream parsing.
 */
public class Tlv {

    public EmvTag tag;
    public byte[] data;

    /**
     * Pads a string with a 0 if the length is an odd number.
     */
    public static String padToEven(String hex) {
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * @return The HEX representation of the TLV.
     */
    public String encode() {
        StringBuffer returnStringBuffer = new StringBuffer();

        // The tag must not be null, and its code is written as-is, so it has to be hex already.
        returnStringBuffer.append(tag.code);

        // compute the length
        String lengthStr = null;
        int lengthDataType = 0;
        // 1 byte if <=0x7F
        if (data.length > 0x7F) {
            // 2 byte if <=0xFF
            if (data.length <= 0xFF) {
                lengthDataType = 1;
                // 3 byte if <=0xFFFF
            } else {
                if (data.length <= 0xFFFF) {
                    lengthDataType = 2;
                    // 4 byte if <=1677715
                } else {
                    // Values above 1677715 leave lengthDataType at 0, so they fall to the
                    // short-form branch; case 4 is never selected.
                    if (data.length <= 1677715) {
                        lengthDataType = 3;
                    }
                }
            }
        }
        lengthStr = "";
        switch (lengthDataType) {
            case 0:
                // Short form: lengths up to 0x7F are written as the length byte itself, e.g. 5
                // bytes gives "05".
                lengthStr = padToEven(Integer.toHexString(data.length));
                break;
            case 1:
                lengthStr = "81";
                break;
            case 2:
                lengthStr = "82";
                break;
            case 3:
                lengthStr = "83";
                break;
            case 4:
                lengthStr = "84";
                break;
        }

        if (lengthDataType > 0) {
            // The long form puts the count of length bytes after the 8x prefix, e.g. 200 bytes
            // gives "81" + "c8" and 300 bytes gives "82" + "012c".
            lengthStr = lengthStr + padToEven(Integer.toHexString(data.length));
        }

        returnStringBuffer.append(lengthStr);
        returnStringBuffer.append(StringUtils.bytesToHex(data));

        return returnStringBuffer.toString();
    }

    @Override
    public String toString() {
        StringBuffer returnStringBuffer = new StringBuffer();
        returnStringBuffer.append("TLV{");
        returnStringBuffer.append("id=").append(tag.code).append("[").append(tag.description).append("]");
        returnStringBuffer.append(", data=").append(StringUtils.bytesToHex(data));
        returnStringBuffer.append('}');
        return returnStringBuffer.toString();
    }

    public Tlv() {
    }

    /**
     * Copy constructor: the tag is shared, and the data array is copied only when it is not null.
     */
    public Tlv(Tlv tlv) {
        tag = tlv.tag;
        byte[] datas = tlv.getData();

        if (datas != null) {
            data = new byte[datas.length];
            System.arraycopy(datas, 0, data, 0, datas.length);
        }
    }

    /**
     * Parses a TLV from this source stream.
     *
     * @param in The input stream to be parsed.
     * @return A Tlv object containing the content read from this source stream,
     *         or null if the stream is empty or parsing fails.
     */
    public static Tlv parse(ByteArrayInputStream in) {
        Tlv t = null;
        // An empty stream returns null without reading anything; any exception thrown while
        // parsing also gives null.
        if (in.available() != 0) {
            t = new Tlv();
            try {
                t.readFrom(in);
            } catch (Exception e) {
                t = null;
            }
        }
        return t;
    }

    /**
     * Sets this TLV instance to contain the data read from this source stream.
     *
     * @param in The input stream to be parsed.
     */
    public final void readFrom(ByteArrayInputStream in) {
        byte[] byteRead = new byte[1];
        byte[] b = new byte[1];
        int dataLength = 0;
        String tagStr = null;
        try {
            // A failed read is only logged and parsing goes on. Check the returned tag and data,
            // not this method, for errors.
            int len = in.read(byteRead);
            if (len != 1) {
                SdkLogger.logError("com.quamera.nofsdk.o.i","TLV0001(" + " " + len + ", " + 1 + ")");
            }
            // A first tag byte with all five low bits set means the tag goes on into the next
            // byte. Only one more byte is read, so tags of three or more bytes are split wrongly.
            if ((byteRead[0]&0x1f) == 0x1f) {
                int len1 = in.read(b);
                if (len1 != 1) {
                    SdkLogger.logError("com.quamera.nofsdk.o.i","TLV0001(" + " " + len1 + ", " + 1 + ")");
                }
                tagStr = StringUtils.bytesToHex(byteRead) + StringUtils.bytesToHex(b);
            } else {
                tagStr = StringUtils.bytesToHex(byteRead);
            }

            // Codes missing from EmvTag resolve to null. The tag then stays null and the data is
            // still read.
            tag = EmvTag.fromCode(tagStr);

            int len2 = in.read(byteRead);
            if(len2!=1){
                SdkLogger.logError("com.quamera.nofsdk.o.i","TLV0001(" + " " + len2 + ", " + 1 + ")");
            }
            if ((byteRead[0] & 0x80) == 0)
                dataLength = byteRead[0] & 0xff;
            else if ((byteRead[0] & 0x81) == 0x81) {
                int len3 = in.read(byteRead);
                if(len3!=1){
                    SdkLogger.logError("com.quamera.nofsdk.o.i","TLV0001(" + " " + len3 + ", " + 1 + ")");
                }
                dataLength = byteRead[0] & 0xff;
            } else if ((byteRead[0] & 0x82) == 0x82) {
                int len4 = in.read(byteRead);
                if(len4!=1){
                    SdkLogger.logError("com.quamera.nofsdk.o.i","TLV0001(" + " " + len4 + ", " + 1 + ")");
                }
                int len5 = in.read(b);
                if(len5!=1){
                    SdkLogger.logError("com.quamera.nofsdk.o.i","TLV0001(" + " " + len5 + ", " + 1 + ")");
                }
                // Two length bytes in big-endian order, e.g. 01 2C gives 300.
                dataLength = Integer.parseInt(
                        StringUtils.byteToHex(byteRead[0]) + StringUtils.byteToHex(b[0]),
                        16);
            }

            if (tag != null) {
                tag = EmvTag.fromCode(tag.code);
            }


            // A short read is only logged, so the rest of data stays zero.
            data = new byte[dataLength];
            int len6 = in.read(data);
            if(len6!=dataLength){
                SdkLogger.logError("com.quamera.nofsdk.o.i","TLV0001(" + " " + len6 + ", " + dataLength + ")");
            }
        } catch (IOException e) {
        }
    }

    public byte[] getData() {
        return data;
    }

    /**
     * @return The data as a HEX representation.
     */
    public String getDataHex() {
        String dataHex = "";

        if (data != null) {
            dataHex = StringUtils.bytesToHex(data);
        }

        return dataHex;
    }
}
