package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;
import com.garrovo.pgw.sdk.android.proguard.StringUtils;

/**
 * Names how a payment is made: the channel (e.g. "CC", "GRAB"), and for agent payments the agent
 * and the agent's channel.
 */
public final class PaymentCode implements JsonModel<PaymentCode>, Parcelable {
    private String channelCode;
    private String agentCode;
    private String agentChannelCode;

    public PaymentCode(String channelCode) {
        this(channelCode, "", "");
    }

    public PaymentCode(String channelCode, String agentCode, String agentChannelCode) {
        this.channelCode = channelCode;
        this.agentCode = agentCode;
        this.agentChannelCode = agentChannelCode;
    }

    public PaymentCode(Parcel in) {
        channelCode = in.readString();
        agentCode = in.readString();
        agentChannelCode = in.readString();
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getAgentChannelCode() {
        return agentChannelCode;
    }

    @Override
    public PaymentCode parseJson(String json) {
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(json);
            return new PaymentCode(jsonObject.optString("channelCode", ""), jsonObject.optString("agentCode", ""),
                    jsonObject.optString("agentChannelCode", ""));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The agent fields are sent only when set.
     */
    @Override
    public String toJson() {
        try {
            SafeJsonObject json = new SafeJsonObject();
            json.put("channelCode", channelCode);
            if (!StringUtils.isEmpty(agentCode))
                json.put("agentCode", agentCode);
            if (!StringUtils.isEmpty(agentChannelCode))
                json.put("agentChannelCode", agentChannelCode);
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
        dest.writeString(channelCode);
        dest.writeString(agentCode);
        dest.writeString(agentChannelCode);
    }

    public static final Parcelable.Creator<PaymentCode> CREATOR = new Parcelable.Creator<PaymentCode>() {
        @Override
        public PaymentCode createFromParcel(Parcel in) {
            return new PaymentCode(in);
        }

        @Override
        public PaymentCode[] newArray(int size) {
            return new PaymentCode[size];
        }
    };
}
