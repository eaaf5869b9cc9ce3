/*
 * Holds one payment option category or group returned by the API: its name, codes, icon,
 * validation rules, configuration and a sorted list of payment channels. parseJson reads each
 * field with a default value, parses nested objects through the model types' own parsers and
 * builds the channel list element by element, swallowing every exception so that a response object
 * is always returned. The order of fields in the parcel constructor must match writeToParcel
 * exactly: name, category code, group code, icon URL, validation, channels, total count,
 * configuration.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.CommonValidation;
import com.garrovo.pgw.sdk.android.model.ConfigurationInfo;
import com.garrovo.pgw.sdk.android.model.PaymentChannel;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * Represents payment option detail response object that will hold the list of
 * payment channels based on a payment channel category from API
 */
public final class PaymentOptionDetailResponse extends BaseResponse implements JsonModel {

    private String name;
    private String iconUrl;
    private CommonValidation validation;
    private String categoryCode;
    private String groupCode;

    private ConfigurationInfo configurationInfo;

    private ArrayList<PaymentChannel> channels;

    /**
     * Taken as is from the "totalChannel" key, defaulting to 0, and not counted from channels, so
     * it can differ from channels.size().
     */
    private int totalChannel;

    /**
	 * Creates a new instance of the payment option detail response
	 */
    public PaymentOptionDetailResponse() {
        super();
    }

    public PaymentOptionDetailResponse(Parcel source) {
        super(source);

        name = source.readString();
        categoryCode = source.readString();
        groupCode = source.readString();
        iconUrl = source.readString();
        // readParcelable needs the class loader of the nested type; writeParcelable in
        // writeToParcel must stay in the matching slot.
        validation = source.readParcelable(CommonValidation.class.getClassLoader());
        channels = source.createTypedArrayList(PaymentChannel.CREATOR);
        totalChannel = source.readInt();
        configurationInfo = source.readParcelable(ConfigurationInfo.class.getClassLoader());
    }

    /*
     * (non-Javadoc)
     * @see com.garrovo.pgw.sdk.android.proguard.JsonModel#parseJson(java.lang.String)
     */
    @Override
    public Object parseJson(String jsonString) {
        PaymentOptionDetailResponse response = new PaymentOptionDetailResponse();

        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);

            BaseResponse.populate(json, response);
            response.name = json.optString("name", "");
            response.categoryCode = json.optString("categoryCode", "");
            response.groupCode = json.optString("groupCode", "");
            response.iconUrl = json.optString("iconUrl", "");
            // optString gives the nested object's JSON text, and the "{}" default means an absent
            // key still yields a CommonValidation parsed from an empty object instead of null.
            response.validation = new CommonValidation().parseJson(json.optString("validation", "{}"));

            JSONArray jsonChannels = json.optJSONArray("channels");
            // Reuses the list held by the instance parseJson is called on; if present it is
            // cleared first and then shared with the new response.
            ArrayList<PaymentChannel> channels = this.channels;

            try {
                if (channels == null) {
                    channels = new ArrayList<PaymentChannel>();
                }else {
                    channels.clear();
                }
                if (jsonChannels != null) {
                    for (int i = 0; i < jsonChannels.length(); i++) {
                        // Each element is turned back into text and parsed by a PaymentChannel
                        // created by reflection, which needs a public no-argument constructor.
                        // Null results are skipped, and an element that is not an object throws,
                        // which ends the loop but keeps the channels already added.
                        PaymentChannel channel = PaymentChannel.class.cast(((JsonModel) PaymentChannel.class.newInstance()).parseJson(jsonChannels.getJSONObject(i).toString()));
                        if (channel != null) {
                            channels.add(channel);
                        }
                    }
                }

            } catch (Exception ex) {
            }
            // Assigned even after a failure in the loop, so channels is non-null from this point
            // on.
            response.channels = channels;
            response.totalChannel = json.optInt("totalChannel", 0);
            new ConfigurationInfo();
            // As with validation, the "{}" default makes an absent "configuration" key parse an
            // empty object rather than leave the field null.
            response.configurationInfo = ConfigurationInfo.fromJson(json.optString("configuration", "{}"));

            // The sort runs last, so an exception from any earlier step leaves the list unsorted;
            // PaymentChannel must be Comparable.
            Collections.sort(response.channels);

        } catch (Exception e) {
            // ERROR WHEN PARSING RESPONSE OBJECT
        }

        return response;
    }

    @Override
    public String toJson() {
        // Returns null because this response is only parsed, not serialised back to JSON.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(categoryCode);
        dest.writeString(groupCode);
        dest.writeString(iconUrl);
        dest.writeParcelable(validation, flags);
        dest.writeTypedList(channels);
        dest.writeInt(totalChannel);
        dest.writeParcelable(configurationInfo, flags);
    }

    public static final Parcelable.Creator<PaymentOptionDetailResponse> CREATOR = new Parcelable.Creator<PaymentOptionDetailResponse>() {
        @Override
        public PaymentOptionDetailResponse createFromParcel(Parcel source) {
            return new PaymentOptionDetailResponse(source);
        }

        @Override
        public PaymentOptionDetailResponse[] newArray(int size) {
            return new PaymentOptionDetailResponse[size];
        }
    };

    public String getName() {
        return name;
    }
    public String getCategoryCode() {
        return categoryCode;
    }

    public String getGroupCode() {
        return groupCode;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public CommonValidation getValidation() {
        return validation;
    }
    public ArrayList<PaymentChannel> getChannels() {
        return channels;
    }

    public int getTotalChannel() {
        return totalChannel;
    }

    public ConfigurationInfo getConfigurationInfo() {
        return configurationInfo;
    }

}
