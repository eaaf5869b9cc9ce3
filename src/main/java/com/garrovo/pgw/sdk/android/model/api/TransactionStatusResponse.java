/*
 * Status of a transaction, read from JSON by parse. parse fills the common fields through
 * populate, then the channel code, the invoice number, and an additional-info object parsed from
 * the additionalInfo key's text. The object is Parcelable, with the constructor reading exactly
 * the order writeToParcel writes, so both must change together. PaymentUIResponse carries one of
 * these as a nested parcelable.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.TransactionStatusAdditionalInfo;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class TransactionStatusResponse extends BaseResponse implements JsonModel {

    private String channelCode;
    private String invoiceNo;
    private TransactionStatusAdditionalInfo additionalInfo;

    public TransactionStatusAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public TransactionStatusResponse() {
    }

    public TransactionStatusResponse(Parcel in) {
        super(in);
        channelCode = in.readString();
        invoiceNo = in.readString();
        additionalInfo = in.readParcelable(TransactionStatusAdditionalInfo.class.getClassLoader());

    }

    /**
     * A missing channelCode or invoiceNo becomes an empty string, and a missing additionalInfo is
     * parsed as an empty object. Any exception stops parsing at that point and the response is
     * returned with the later fields still null.
     */
    public static TransactionStatusResponse parse(String json) {
        TransactionStatusResponse response = new TransactionStatusResponse();
        try {
            SafeJsonObject rootJo = new SafeJsonObject(json);
            // read basic data
            populate(rootJo, response);
            // read channel code
            response.channelCode = rootJo.optString("channelCode", "");
            response.invoiceNo = rootJo.optString("invoiceNo", "");
            // read status additional info
            new TransactionStatusAdditionalInfo();
            response.additionalInfo = TransactionStatusAdditionalInfo.fromJson(rootJo.optString("additionalInfo", "{}"));
        } catch (Exception ignored) {
        }
        return response;
    }

    /**
     * Delegates to the static parse, returning a new instance rather than filling this one.
     */
    @Override
    public Object parseJson(String json) {
        return parse(json);
    }

    @Override
    public String toJson() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(channelCode);
        dest.writeString(invoiceNo);
        dest.writeParcelable(additionalInfo, flags);
    }

    public static final Parcelable.Creator<TransactionStatusResponse> CREATOR = new Parcelable.Creator() {
        public TransactionStatusResponse createFromParcel(Parcel in) {
            return new TransactionStatusResponse(in);
        }

        public TransactionStatusResponse[] newArray(int size) {
            return new TransactionStatusResponse[size];
        }
    };
}
