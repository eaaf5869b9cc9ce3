package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The payment part of a transaction request: the payment code and the channel's data (card
 * details, wallet token, QR type, customer details), as the payment builders set them.
 */
public final class PaymentRequest implements JsonModel<PaymentRequest>, Parcelable {
    private final PaymentCode code;
    private final LinkedHashMap<String, Object> data;

    public PaymentRequest(PaymentCode code, Map<String, Object> data) {
        this.code = code;
        this.data = new LinkedHashMap<>(data);
    }

    @SuppressWarnings("unchecked")
    public PaymentRequest(Parcel in) {
        code = in.readParcelable(PaymentCode.class.getClassLoader());
        data = new LinkedHashMap<>();
        in.readMap(data, PaymentRequest.class.getClassLoader());
    }

    public PaymentCode getCode() {
        return code;
    }

    @Override
    public PaymentRequest parseJson(String json) {
        return null;
    }

    /**
     * {"code": {...}, "data": {...}}; data keys whose value is null are left out.
     */
    @Override
    public String toJson() {
        try {
            SafeJsonObject json = new SafeJsonObject();
            json.put("code", new JSONObject(code.toJson()));
            JSONObject dataJson = new JSONObject();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (entry.getValue() != null)
                    dataJson.put(entry.getKey(), entry.getValue());
            }
            json.put("data", dataJson);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(code, flags);
        dest.writeMap(data);
    }

    public static final Parcelable.Creator<PaymentRequest> CREATOR = new Parcelable.Creator<PaymentRequest>() {
        @Override
        public PaymentRequest createFromParcel(Parcel in) {
            return new PaymentRequest(in);
        }

        @Override
        public PaymentRequest[] newArray(int size) {
            return new PaymentRequest[size];
        }
    };
}
