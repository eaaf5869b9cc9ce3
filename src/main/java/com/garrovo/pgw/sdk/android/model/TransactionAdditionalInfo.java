/*
 * Carries extra transaction details on top of the fields BaseTransactionInfo holds: date and time,
 * agent and channel codes, installment terms and loyalty points. parseJson reads the flat keys
 * first. It then parses the "loyaltyPoints" array through each LoyaltyPoint's own parseJson, and
 * finally lets fillFromJson fill the inherited fields from the same JSON object. The Parcel
 * constructor and writeToParcel handle the base class first and then this class's fields in one
 * fixed order. toJson returns null.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;

public final class TransactionAdditionalInfo extends BaseTransactionInfo implements JsonModel<TransactionAdditionalInfo> {
    private String dateTime;
    private String agentCode;
    private String channelCode;
    private String data;
    private String interestType;
    /**
     * interestRate, monthlyAmount, remainderChargeAmount and installmentPeriod get 0 from
     * parseJson when their keys yield nothing, so 0 cannot be told apart from absent.
     */
    private double interestRate;
    private double monthlyAmount;
    private int installmentPeriod;
    private double remainderChargeAmount;
    private String remainderChargeMode;
    private String installmentPlanAdditionalInfo;
    private ArrayList<LoyaltyPoint> loyaltyPoints;

    public TransactionAdditionalInfo() {
    }

    @Override
    public final  // Parsing from JSON
    TransactionAdditionalInfo parseJson(String json) {
        // Returns a new object; this instance only lends its loyaltyPoints list, which ends up
        // shared with the result.
        TransactionAdditionalInfo transactionAdditionalInfo = new TransactionAdditionalInfo();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(json);
            transactionAdditionalInfo.dateTime = jsonObject.optString("dateTime", "");
            transactionAdditionalInfo.agentCode = jsonObject.optString("agentCode", "");
            transactionAdditionalInfo.channelCode = jsonObject.optString("channelCode", "");
            transactionAdditionalInfo.data = jsonObject.optString("data", "");
            transactionAdditionalInfo.interestType = jsonObject.optString("interestType", "");
            transactionAdditionalInfo.interestRate = jsonObject.optDouble("interestRate", 0);
            // The JSON key is "monthlyPayment", not the field's name, so renaming either side
            // breaks the mapping.
            transactionAdditionalInfo.monthlyAmount = jsonObject.optDouble("monthlyPayment", 0);
            transactionAdditionalInfo.installmentPeriod = jsonObject.optInt("installmentPeriod", 0);
            transactionAdditionalInfo.remainderChargeAmount = jsonObject.optDouble("remainderChargeAmount", 0);
            transactionAdditionalInfo.remainderChargeMode = jsonObject.optString("remainderChargeMode", "");
            // Likewise read from the key "ippAdditionalInfo" rather than a key matching the field.
            transactionAdditionalInfo.installmentPlanAdditionalInfo = jsonObject.optString("ippAdditionalInfo", "");

            JSONArray loyaltyPointsJsonArray = jsonObject.optJSONArray("loyaltyPoints");
            // Reuses this instance's list when present
            ArrayList<LoyaltyPoint> loyaltyPointList = loyaltyPoints;
            // When this instance already has a list, it is cleared and refilled, so its previous
            // contents are gone for both objects.
            try {
                if (loyaltyPointList == null) {
                    loyaltyPointList = new ArrayList<>();
                } else {
                    loyaltyPointList.clear();
                }
                if (loyaltyPointsJsonArray != null) {
                    // A non-object element makes getJSONObject throw. The inner catch ends the
                    // loop but keeps earlier points, so three entries whose second is a number
                    // leave one point, and the outer parse still continues.
                    for (int i = 0; i < loyaltyPointsJsonArray.length(); i++) {
                        LoyaltyPoint loyaltyPoint = LoyaltyPoint.class.cast(
                                ((JsonModel) LoyaltyPoint.class.newInstance()).parseJson(loyaltyPointsJsonArray.getJSONObject(i).toString()));
                        if (loyaltyPoint != null) {
                            loyaltyPointList.add(loyaltyPoint);
                        }
                    }
                }
            } catch (Exception ignore) {
            }
            transactionAdditionalInfo.loyaltyPoints = loyaltyPointList;
            // Inherited fields are filled last. An exception escaping any earlier step skips this
            // call, leaving the base fields at their defaults.
            fillFromJson(jsonObject, transactionAdditionalInfo);
        } catch (Exception ignore) {
        }
        return transactionAdditionalInfo;
    }

    @Override  // Converting to JSON
    final public String toJson() {
        return null;
    }

    // For Parcelable

    public TransactionAdditionalInfo(Parcel in) {
        // The base class must read its fields first, matching super.writeToParcel at the start of
        // writeToParcel.
        super(in);
        dateTime = in.readString();
        agentCode = in.readString();
        channelCode = in.readString();
        data = in.readString();
        interestType = in.readString();
        interestRate = in.readDouble();
        monthlyAmount = in.readDouble();
        installmentPeriod = in.readInt();
        remainderChargeAmount = in.readDouble();
        remainderChargeMode = in.readString();
        installmentPlanAdditionalInfo = in.readString();
        // Loyalty points are read last, as the typed list that writeToParcel appends after the
        // scalar fields.
        loyaltyPoints = in.createTypedArrayList(LoyaltyPoint.CREATOR);
    }

    public static final Creator<TransactionAdditionalInfo> CREATOR = new Creator<TransactionAdditionalInfo>() {
        @Override
        public TransactionAdditionalInfo createFromParcel(Parcel in) {
            return new TransactionAdditionalInfo(in);
        }

        @Override
        public TransactionAdditionalInfo[] newArray(int size) {
            return new TransactionAdditionalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: base fields, then five strings, two doubles, an int, a
        // double, two strings and the list. A new field must go in at the same position in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(dateTime);
        dest.writeString(agentCode);
        dest.writeString(channelCode);
        dest.writeString(data);
        dest.writeString(interestType);
        dest.writeDouble(interestRate);
        dest.writeDouble(monthlyAmount);
        dest.writeInt(installmentPeriod);
        dest.writeDouble(remainderChargeAmount);
        dest.writeString(remainderChargeMode);
        dest.writeString(installmentPlanAdditionalInfo);
        dest.writeTypedList(loyaltyPoints);
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getData() {
        return data;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getInstallmentPeriod() {
        return installmentPeriod;
    }

    public String getInstallmentPlanAdditionalInfo() {
        return installmentPlanAdditionalInfo;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public String getInterestType() {
        return interestType;
    }

    public ArrayList<LoyaltyPoint> getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public double getMonthlyAmount() {
        return monthlyAmount;
    }

    public double getRemainderChargeAmount() {
        return remainderChargeAmount;
    }

    public String getRemainderChargeMode() {
        return remainderChargeMode;
    }
}
