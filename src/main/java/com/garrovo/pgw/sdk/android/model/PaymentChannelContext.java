package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import org.json.JSONObject;

/**
 * What a payment channel needs to be paid with: its payment code, the provider details a wallet
 * needs (e.g. Google Pay's card networks and merchant) and the customer details already known.
 * Kept as its JSON text, which is also what is parcelled.
 */
public final class PaymentChannelContext implements Parcelable {
    private final String json;
    private PaymentCode code;
    private Info info;
    private Input input;

    private PaymentChannelContext(String json) {
        this.json = json;
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(json);
            JSONObject codeJson = jsonObject.optJSONObject("code");
            code = new PaymentCode("").parseJson(codeJson != null ? codeJson.toString() : "{}");
            JSONObject infoJson = jsonObject.optJSONObject("info");
            info = new Info(infoJson != null ? infoJson.toString() : "{}");
            JSONObject inputJson = jsonObject.optJSONObject("input");
            input = new Input(inputJson != null ? new SafeJsonObject(inputJson.toString()) : new SafeJsonObject());
        } catch (Exception ignored) {
        }
    }

    public static PaymentChannelContext fromJson(String json) {
        return new PaymentChannelContext(json);
    }

    public PaymentCode getCode() {
        return code;
    }

    public Info getInfo() {
        return info;
    }

    public Input getInput() {
        return input;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Parcelable.Creator<PaymentChannelContext> CREATOR = new Parcelable.Creator<PaymentChannelContext>() {
        @Override
        public PaymentChannelContext createFromParcel(Parcel in) {
            return new PaymentChannelContext(in.readString());
        }

        @Override
        public PaymentChannelContext[] newArray(int size) {
            return new PaymentChannelContext[size];
        }
    };

    public static final class Info {
        private final PaymentProvider paymentProvider;

        Info(String json) throws Exception {
            JSONObject provider = new SafeJsonObject(json).optJSONObject("paymentProvider");
            paymentProvider = provider != null ? new PaymentProvider().parseJson(provider.toString()) : null;
        }

        public PaymentProvider getPaymentProvider() {
            return paymentProvider;
        }
    }

    public static final class Input {
        private final String name;
        private final String email;
        private final String mobileNo;

        Input(SafeJsonObject json) {
            name = json.optString("name", "");
            email = json.optString("email", "");
            mobileNo = json.optString("mobileNo", "");
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobileNo() {
            return mobileNo;
        }
    }
}
