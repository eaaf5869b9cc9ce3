/*
 * Result of a transaction, parsed from JSON on top of the fields handled by
 * BaseTransactionResultResponse and populate. It adds an additional-info object taken from the
 * extras key and a display template string. The object is Parcelable, and its own fields follow
 * the superclass's part in both directions.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.TransactionResultAdditionalInfo;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class TransactionResultResponse extends BaseTransactionResultResponse implements JsonModel {

    private TransactionResultAdditionalInfo additionalInfo;
    private String displayTemplate;

    public TransactionResultAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Reads in the order writeToParcel writes: superclass part, additional info, then display
     * template.
     */
    public TransactionResultResponse(Parcel in) {
        super(in);
        additionalInfo = in.readParcelable(TransactionResultAdditionalInfo.class.getClassLoader());
        displayTemplate = in.readString();
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public TransactionResultResponse() {
    }

    /**
     * Exceptions are swallowed, so a partly filled response may be returned. For example, if
     * additional info parsing throws, displayTemplate stays null. A missing extras key parses as
     * an empty object, and a missing displayTemplate becomes an empty string.
     */
    public static TransactionResultResponse parse(String json) {
        TransactionResultResponse response = new TransactionResultResponse();
        try {
            SafeJsonObject rootJo = new SafeJsonObject(json);
            // read basic data
            populate(rootJo, response);
            // read result additional info
            new TransactionResultAdditionalInfo();
            response.additionalInfo = TransactionResultAdditionalInfo.fromJson(rootJo.optString("extras", "{}"));
            // read display template
            response.displayTemplate = rootJo.optString("displayTemplate", "");
        } catch (Exception ignored) {
        }
        return response;
    }

    /**
     * Delegates to the static parse, so a new instance is returned and this object is left
     * unchanged.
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
        dest.writeParcelable(additionalInfo, flags);
        dest.writeString(displayTemplate);
    }

    public static final Parcelable.Creator<TransactionResultResponse> CREATOR = new Parcelable.Creator() {
        public TransactionResultResponse createFromParcel(Parcel in) {
            return new TransactionResultResponse(in);
        }

        public TransactionResultResponse[] newArray(int size) {
            return new TransactionResultResponse[size];
        }
    };
}
