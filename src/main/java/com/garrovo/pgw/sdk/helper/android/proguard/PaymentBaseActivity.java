/*
 * Base activity for payment screens that stops the user from leaving with back and gives view
 * models no default creation extras.
 */
package com.garrovo.pgw.sdk.helper.android.proguard;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

public class PaymentBaseActivity extends ComponentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Back navigation is disabled while a payment is in progress
    @Override
    public final void onBackPressed() {}

    /**
     * Returning the empty instance means view model factories receive no default extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() { return CreationExtras.Empty.INSTANCE; }
}
