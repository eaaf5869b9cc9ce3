/*
 * Holds the payment options the API returns for a payment token: merchant, user, transaction and
 * configuration details, plus a sorted list of channel categories. parseJson fills the shared
 * response fields first, then parses each nested object from its JSON text using "{}" as the
 * default, and builds the category list one element at a time. Every exception is swallowed, so a
 * response object is always returned, possibly with only some fields set. The parcel constructor
 * and writeToParcel must keep the same order: token, merchant, user, categories, transaction,
 * configuration.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.ConfigurationInfo;
import com.garrovo.pgw.sdk.android.model.MerchantInfo;
import com.garrovo.pgw.sdk.android.model.PaymentChannelCategory;
import com.garrovo.pgw.sdk.android.model.TransactionInfo;
import com.garrovo.pgw.sdk.android.model.UserInfo;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * Represents payment option response object that will hold the payment
 * category and channels available for the provided payment token from API
 */
public final class PaymentOptionResponse extends BaseResponse implements JsonModel {

    private String paymentToken;
    private MerchantInfo merchantInfo;
    private UserInfo userInfo;
    private TransactionInfo transactionInfo;
    private ConfigurationInfo configurationInfo;

    /**
     * Each element is one channel category parsed from "channelCategories"; the list is sorted at
     * the end of parseJson, so PaymentChannelCategory must stay Comparable.
     */
    private ArrayList<PaymentChannelCategory> channels;

    /**
	 * Creates a new instance of the payment option response
	 */
    public PaymentOptionResponse() {
        super();
    }

    public PaymentOptionResponse(Parcel source) {
        super(source);
        paymentToken = source.readString();
        merchantInfo = source.readParcelable(MerchantInfo.class.getClassLoader());
        userInfo = source.readParcelable(UserInfo.class.getClassLoader());
        // Read between the user and transaction details because writeToParcel writes it in that
        // position; moving either call without the other shifts every later field.
        channels = source.createTypedArrayList(PaymentChannelCategory.CREATOR);
        transactionInfo = source.readParcelable(TransactionInfo.class.getClassLoader());
        configurationInfo = source.readParcelable(ConfigurationInfo.class.getClassLoader());
    }

    /*
     * (non-Javadoc)
     * @see com.garrovo.pgw.sdk.android.proguard.JsonModel#parseJson(java.lang.String)
     */
    @Override
    public Object parseJson(String jsonString) {
        PaymentOptionResponse response = new PaymentOptionResponse();

        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);

            BaseResponse.populate(json, response);
            response.paymentToken = json.optString("paymentToken", "");
            new MerchantInfo();
            // The payload key is "merchantDetails" and "userDetails" below; the "{}" default means
            // an absent key still produces an object parsed from empty JSON.
            response.merchantInfo = MerchantInfo.fromJson(json.optString("merchantDetails", "{}"));
            new UserInfo();
            response.userInfo = UserInfo.fromJson(json.optString("userDetails", "{}"));

            JSONArray jsonChannels = json.optJSONArray("channelCategories");
            // Starts from the list held by the instance parseJson is called on, clearing it when
            // present, so that list ends up shared with the new response.
            ArrayList<PaymentChannelCategory> channels = this.channels;

            try {
                if (channels == null) {
                    channels = new ArrayList<PaymentChannelCategory>();
                }else {
                    channels.clear();
                }
                if (jsonChannels != null) {
                    for (int i = 0; i < jsonChannels.length(); i++) {
                        // Each array element is turned back into text and parsed by a
                        // PaymentChannelCategory made by reflection, which needs a public
                        // no-argument constructor. A non-object element throws and ends the loop,
                        // but the categories already added are kept.
                        PaymentChannelCategory channel = PaymentChannelCategory.class.cast(((JsonModel) PaymentChannelCategory.class.newInstance()).parseJson(jsonChannels.getJSONObject(i).toString()));
                        if (channel != null) {
                            channels.add(channel);
                        }
                    }
                }

            } catch (Exception ex) {
            }
            // Set even when the loop stopped early, so channels is non-null from here on and the
            // sort below cannot meet a null list.
            response.channels = channels;

            // Unlike the static fromJson calls used for the other nested objects, transaction
            // details are parsed through an instance's parseJson, with "{}" as the default for an
            // absent key.
            response.transactionInfo = new TransactionInfo().parseJson(json.optString("transactionDetails", "{}"));
            new ConfigurationInfo();
            response.configurationInfo = ConfigurationInfo.fromJson(json.optString("configuration", "{}"));

            // Runs last, so an exception from any earlier step in the outer try leaves the
            // categories unsorted.
            Collections.sort(response.channels);

        } catch (Exception e) {
            // ERROR WHEN PARSING RESPONSE OBJECT
        }

        return response;
    }

    @Override
    public String toJson() {
        // Returns null because this response is only parsed from the API and is not serialised
        // back.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeParcelable(merchantInfo, flags);
        dest.writeParcelable(userInfo, flags);
        // Pairs with createTypedArrayList in the parcel constructor; a null list comes back as
        // null.
        dest.writeTypedList(channels);
        dest.writeParcelable(transactionInfo, flags);
        dest.writeParcelable(configurationInfo, flags);
    }

    public static final Parcelable.Creator<PaymentOptionResponse> CREATOR = new Parcelable.Creator<PaymentOptionResponse>() {
        @Override
        public PaymentOptionResponse createFromParcel(Parcel source) {
            return new PaymentOptionResponse(source);
        }

        @Override
        public PaymentOptionResponse[] newArray(int size) {
            return new PaymentOptionResponse[size];
        }
    };

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public ArrayList<PaymentChannelCategory> getChannels() {
        return channels;
    }

    public ConfigurationInfo getConfigurationInfo() {
        return configurationInfo;
    }

}
