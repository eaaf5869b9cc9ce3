/*
 * Carries what a payment flow needs: the launching activity plus an optional payment provider,
 * transaction result and FX rate. The class is Parcelable, but only the three model objects go
 * into the parcel. The activity is never written, so a request rebuilt from a parcel has a null
 * activity.
 */
package com.garrovo.pgw.sdk.helper.android.model;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.FXRate;
import com.garrovo.pgw.sdk.android.model.PaymentProvider;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;

public final class PaymentProviderRequest implements Parcelable {
    public static final Creator<PaymentProviderRequest> CREATOR = new Creator<PaymentProviderRequest>() {
        public PaymentProviderRequest createFromParcel(Parcel in) {
            return new PaymentProviderRequest(in);
        }

        public PaymentProviderRequest[] newArray(int size) {
            return new PaymentProviderRequest[size];
        }
    };
    /**
     * Set only through the Activity constructor and left out of parcelling.
     */
    private Activity activity;
    private FXRate fxRate;
    private PaymentProvider paymentProvider;
    private TransactionResultResponse transactionResultResponse;

    private PaymentProviderRequest() {
    }

    public PaymentProviderRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the payment provider, transaction result and FX rate in that order, each with its own
     * class loader, matching writeToParcel.
     */
    public PaymentProviderRequest(Parcel in) {
        this.paymentProvider = in.readParcelable(PaymentProvider.class.getClassLoader());
        this.transactionResultResponse = in.readParcelable(TransactionResultResponse.class.getClassLoader());
        this.fxRate = in.readParcelable(FXRate.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public FXRate getFXRate() {
        return this.fxRate;
    }

    public PaymentProvider getPaymentProvider() {
        return this.paymentProvider;
    }

    public TransactionResultResponse getTransactionResultResponse() {
        return this.transactionResultResponse;
    }

    public void setFXRate(FXRate fxRate) {
        this.fxRate = fxRate;
    }

    public void setPaymentProvider(PaymentProvider paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public void setTransactionResultResponse(TransactionResultResponse transactionResultResponse) {
        this.transactionResultResponse = transactionResultResponse;
    }

    /**
     * The order here must match the parcel constructor; changing one without the other would read
     * each value into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.paymentProvider, flags);
        dest.writeParcelable(this.transactionResultResponse, flags);
        dest.writeParcelable(this.fxRate, flags);
    }
}
