package com.garrovo.pgw.sdk.android.model.api;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

/**
 * Represents a payment request object and
 * will hold the payment token before displaying the payment UI.
 */
public final class PaymentUIRequest implements Parcelable {

    /**
     * A weak reference keeps this request from holding the Activity alive, so get() can return
     * null once the Activity is gone. The Activity is not parcelled, so after a Parcel round trip
     * this field is null.
     */
    private WeakReference<Activity> activity;
    private String paymentToken = "";
    private String templateId = "";
    private boolean fullScreen = false;
    private boolean transactionStatusRequest = false;
    
    /**
	 * Creates a new instance of the payment request object
	 */
    private PaymentUIRequest() {
        super();
    }

    /**
     * Constructor to recreate the payment request object from the Parcel.
     * This should be the same order as its {@link #writeToParcel(Parcel, int)}
     * method.
     * 
     * @param source - The parcel to read from.
     */
    public PaymentUIRequest(Parcel source) {
        // This class implements Parcelable directly, so there is no parent state to read. The
        // fields are read in writeToParcel order.
        paymentToken = source.readString();
        templateId = source.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        fullScreen = source.readByte() == 0 ? false : true;
        transactionStatusRequest = source.readByte() == 0 ? false : true;
        
    }

    /**
	 * Creates a new instance of the payment request object with specified details
	 *
	 * @param activity : The currently running activity
	 * @param paymentToken : The specified payment token
	 */
    public PaymentUIRequest(Activity activity, String paymentToken) {
        // A null token passed here replaces the "" default.
        this.activity =  new WeakReference<Activity>(activity);
        this.paymentToken = paymentToken;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isTransactionStatusRequest() {
        return transactionStatusRequest;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    public WeakReference<Activity> getActivity() {
        return activity;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTransactionStatusRequest(boolean transactionStatusRequest) {
        this.transactionStatusRequest = transactionStatusRequest;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the token, the template id and the two flags are written. The Activity reference is
        // left out.
        dest.writeString(paymentToken);
        dest.writeString(templateId);
        dest.writeByte(fullScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(transactionStatusRequest ? (byte) 1 : (byte) 0);
    }

    /**
     * Make this class Parcelable.
     * The Parcelable class must have a static CREATOR field
     * that generates instances of your Parcelable class from a Parcel.
     */
    public static final Parcelable.Creator<PaymentUIRequest> CREATOR = new Parcelable.Creator<PaymentUIRequest>() {
        public PaymentUIRequest createFromParcel(Parcel source) {
            return new PaymentUIRequest(source);
        }

        public PaymentUIRequest[] newArray(int size) {
            return new PaymentUIRequest[size];
        }
    };
    
}
