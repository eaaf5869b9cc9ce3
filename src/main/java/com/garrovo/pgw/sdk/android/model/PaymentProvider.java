package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * What a wallet provider (e.g. Google Pay) is given for a payment: the card networks it may
 * offer, the merchant and the transaction.
 */
public final class PaymentProvider implements JsonModel<PaymentProvider>, Parcelable {
    private ArrayList<String> channels = new ArrayList<>();
    private MerchantInfo merchantInfo;
    private TransactionInfo transactionInfo;

    public PaymentProvider() {
    }

    @Override
    public PaymentProvider parseJson(String json) {
        PaymentProvider provider = new PaymentProvider();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(json);
            JSONArray channelArray = jsonObject.optJSONArray("channels");
            if (channelArray != null) {
                for (int i = 0; i < channelArray.length(); i++) {
                    provider.channels.add(channelArray.getString(i));
                }
            }
            provider.merchantInfo = MerchantInfo.fromJson(jsonObject.optString("merchantDetails", "{}"));
            provider.transactionInfo = new TransactionInfo().parseJson(jsonObject.optString("transactionDetails", "{}"));
        } catch (Exception ignored) {
        }
        return provider;
    }

    @Override
    public String toJson() {
        return null;
    }

    public PaymentProvider(Parcel in) {
        channels = in.createStringArrayList();
        merchantInfo = in.readParcelable(MerchantInfo.class.getClassLoader());
        transactionInfo = in.readParcelable(TransactionInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(channels);
        dest.writeParcelable(merchantInfo, flags);
        dest.writeParcelable(transactionInfo, flags);
    }

    public static final Parcelable.Creator<PaymentProvider> CREATOR = new Parcelable.Creator<PaymentProvider>() {
        @Override
        public PaymentProvider createFromParcel(Parcel in) {
            return new PaymentProvider(in);
        }

        @Override
        public PaymentProvider[] newArray(int size) {
            return new PaymentProvider[size];
        }
    };

    public List<String> getChannels() {
        return channels;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }
}
