/*
 * Holds the loyalty point lookup result from the payment API: the provider's identity, its terms
 * and a sorted list of rewards, on top of the shared response fields that BaseResponse.populate
 * fills. parseJson builds a new instance from a JSON string and never throws; if parsing fails
 * partway, the fields already read keep their values and the rest stay at their defaults. The
 * parcel constructor and writeToParcel must read and write the same fields in the same order,
 * after the base fields, because a Parcel carries no field names.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.LoyaltyPointReward;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * Represents a loyalty point info response object and will hold the
 * details of the loyalty point provider and its rewards
 */
public final class LoyaltyPointInfoResponse extends BaseResponse implements JsonModel {

    private String terms;
    private String providerType;
    private String providerName;
    private String providerId;
    private String referenceId;
    private String paymentToken;

    /**
     * Stays null until parseJson or the parcel constructor sets it; parseJson sorts it by the
     * natural order of LoyaltyPointReward, so that type must stay Comparable.
     */
    private ArrayList<LoyaltyPointReward> loyaltyPointRewards;

    /**
	 * Creates a new instance of the loyalty point info response object
	 */
    public LoyaltyPointInfoResponse() {
        super();
    }

    public LoyaltyPointInfoResponse(Parcel source) {
        super(source);

        paymentToken = source.readString();
        providerId = source.readString();
        providerName = source.readString();
        providerType = source.readString();
        referenceId = source.readString();
        terms = source.readString();
        // Pairs with writeTypedList in writeToParcel, so a null list is read back as null rather
        // than as an empty list.
        loyaltyPointRewards = source.createTypedArrayList(LoyaltyPointReward.CREATOR);

    }

    /*
     * (non-Javadoc)
     * @see com.garrovo.pgw.sdk.android.proguard.JsonModel#parseJson(java.lang.String)
     */
    @Override
    public Object parseJson(String jsonString) {
        LoyaltyPointInfoResponse response = new LoyaltyPointInfoResponse();

        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);

            BaseResponse.populate(json, response);
            response.paymentToken = json.optString("paymentToken", "");
            // The JSON keys end in "ID" while the fields end in "Id"; an absent key gives an empty
            // string, not null.
            response.providerId = json.optString("providerID", "");
            response.providerName = json.optString("providerName", "");
            response.providerType = json.optString("providerType", "");
            response.referenceId = json.optString("referenceID", "");
            response.terms = json.optString("terms", "");

            JSONArray jsonRewards = json.optJSONArray("rewards");
            // Starts from the list held by the instance parseJson is called on, so when that list
            // exists it is cleared and the same object ends up shared with the new response.
            ArrayList<LoyaltyPointReward> rewards = this.loyaltyPointRewards;

            try {
                if (rewards == null) {
                    rewards = new ArrayList<LoyaltyPointReward>();
                }else {
                    rewards.clear();
                }
                if (jsonRewards != null) {
                    for (int i = 0; i < jsonRewards.length(); i++) {
                        // Each array element is turned back into text and parsed by a fresh
                        // LoyaltyPointReward made by reflection, which needs a public no-argument
                        // constructor. A non-object element throws, and the catch below stops the
                        // loop while keeping the rewards added so far.
                        LoyaltyPointReward reward = LoyaltyPointReward.class.cast(((JsonModel) LoyaltyPointReward.class.newInstance()).parseJson(jsonRewards.getJSONObject(i).toString()));
                        if (reward != null) {
                            rewards.add(reward);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Runs even when the loop above stopped early, so a partly read array still yields the
            // rewards parsed before the failure.
            response.loyaltyPointRewards = rewards;

            // Sorts the list that the response already holds, so the response sees the sorted
            // order.
            Collections.sort(rewards);

        } catch (Exception e) {
        }

        return response;
    }

    @Override
    public String toJson() {
        // Returns null because this type is only read from the API and is not turned back into
        // JSON here.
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
        dest.writeString(providerId);
        dest.writeString(providerName);
        dest.writeString(providerType);
        dest.writeString(referenceId);
        dest.writeString(terms);
        dest.writeTypedList(loyaltyPointRewards);
    }

    public static final Parcelable.Creator<LoyaltyPointInfoResponse> CREATOR = new Parcelable.Creator<LoyaltyPointInfoResponse>() {
        @Override
        public LoyaltyPointInfoResponse createFromParcel(Parcel source) {
            return new LoyaltyPointInfoResponse(source);
        }

        @Override
        public LoyaltyPointInfoResponse[] newArray(int size) {
            return new LoyaltyPointInfoResponse[size];
        }
    };

    public ArrayList<LoyaltyPointReward> getLoyaltyPointRewards() {
        return loyaltyPointRewards;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getTerms() {
        return terms;
    }



}
