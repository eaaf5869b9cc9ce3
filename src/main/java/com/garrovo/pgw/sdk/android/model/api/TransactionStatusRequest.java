/*
 * Request body asking for a transaction's status by payment token, with a flag for whether extra
 * details are wanted. toJson emits the token, the flag and the common fields. The flag is false
 * unless setAdditionalInfo(true) is called before toJson.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class TransactionStatusRequest extends BaseRequest implements JsonModel {

    private String paymentToken;
    private boolean additionalInfo;

    public TransactionStatusRequest(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    private TransactionStatusRequest() {
    }

    /**
     * The boolean is stored as one byte, 1 for true and 0 for false, so any non-zero byte reads
     * back as true. The order matches writeToParcel: base fields, token, flag.
     */
    public TransactionStatusRequest(Parcel in) {
        super(in);
        paymentToken = in.readString();
        additionalInfo = in.readByte() != 0;
    }

    @Override
    public Object parseJson(String json) {
        return null;
    }

    /**
     * If building the payload throws, an empty string is returned rather than partial JSON.
     */
    @Override
    public String toJson() {
        String result = "";
        try {
            SafeJsonObject payload = new SafeJsonObject();
            payload.put("paymentToken", paymentToken);
            payload.put("additionalInfo", additionalInfo);

            putCommonFields(payload);

            result = payload.toString();
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeByte((byte) (additionalInfo ? 1 : 0));
    }

    public static final Parcelable.Creator<TransactionStatusRequest> CREATOR = new Parcelable.Creator() {
        public TransactionStatusRequest createFromParcel(Parcel in) {
            return new TransactionStatusRequest(in);
        }

        public TransactionStatusRequest[] newArray(int size) {
            return new TransactionStatusRequest[size];
        }
    };

    public void setAdditionalInfo(boolean additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
