/*
 * Hosts a PIN entry screen for a pending CFABase request. onCreate reads the server random,
 * modulus, exponent, message, issuer ID and last four digits from the intent extras. It then shows
 * one of two PIN overlay fragments, depending on whether the issuer ID is in the card_issuerid
 * resource array. The fragments report back through pinBlockSuccess or pinBlockFailure, which
 * forward the outcome to the CFABase instance held by NofService and close the activity. A back
 * press reports failure code 9992 the same way.
 */
package com.quamera.nofsdk.request;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.quamera.nofsdk.R;
import com.quamera.nofsdk.card.SdkLogger;

import java.util.Arrays;

public class CFAPinActivity extends AppCompatActivity implements PinOverlayFragment.PinCallback, PinOverlayOtherIssuerIdFragment.PinBlockCallback {

    public static final String TAG = CFAPinActivity.class.getName();

    /**
     * Adds the card-logo PIN fragment to the overlay container unless a fragment with this tag is
     * already attached. This avoids stacking a second copy, for example when the fragment manager
     * has restored one after the activity is recreated.
     */
    private void showPinOverlay(String serverRandom, View pinView, String modulus, String exponent, String message, String issuerId, String last4digit) {
        SdkLogger.logDebug(CFAPinActivity.TAG, "doPinFlow with card logo - serverRandom : " + serverRandom);

        pinView.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PIN_OVERLAY_FRAGMENT");

        if (!(fragment instanceof PinOverlayFragment)) {
            PinOverlayFragment nextFrag = PinOverlayFragment.getInstance(modulus, exponent, serverRandom, message, issuerId, last4digit);
            // The activity acts as the fragment's callback, so the fragment's PIN result reaches
            // pinBlockSuccess or pinBlockFailure below.
            nextFrag.setCallback(this);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container_cfapin_overlay, nextFrag, "PIN_OVERLAY_FRAGMENT");
            transaction.commit();
        }
    }

    /**
     * Works like showPinOverlay but uses the fragment for issuers outside the configured array. It
     * has its own tag, so each kind of fragment is looked up separately.
     */
    private void showOtherIssuerPinOverlay(String serverRandom, View pinView, String modulus, String exponent, String message, String issuerId, String last4digit) {
        SdkLogger.logDebug(CFAPinActivity.TAG, "doPinFlow - serverRandom : " + serverRandom);

        pinView.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PIN_OVERLAY_FRAGMENT_OTHERS");

        if (!(fragment instanceof PinOverlayOtherIssuerIdFragment)) {
            PinOverlayOtherIssuerIdFragment nextFrag = PinOverlayOtherIssuerIdFragment.getInstance(modulus, exponent, serverRandom, message, issuerId, last4digit);
            nextFrag.setCallback(this);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container_cfapin_overlay, nextFrag, "PIN_OVERLAY_FRAGMENT_OTHERS");
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SdkLogger.logDebug(CFAPinActivity.TAG, "D =>false");

        // Set before setContentView, so the PIN screen is not captured in screenshots or shown on
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_cfapin);

        // Without extras no overlay is shown and the activity keeps the bare layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SdkLogger.logDebug("dd", "serverRandom:" + extras.getString("serverRandom"));
            SdkLogger.logDebug("dd", "modulus:" + extras.getString("modulus"));
            SdkLogger.logDebug("dd", "exponent:" + extras.getString("exponent"));
            SdkLogger.logDebug("dd", "message:" + extras.getString("message"));
            SdkLogger.logDebug("dd", "issuerId:" + extras.getString("issuerId"));
            SdkLogger.logDebug("dd", "last4digit:" + extras.getString("last4digit"));
            SdkLogger.logDebug("dd", "processType:" + extras.getString("processType"));
            View pinView = findViewById(R.id.container_cfapin_overlay);
            String serverRandom = extras.getString("serverRandom");
            String modulus = extras.getString("modulus");
            String exponent = extras.getString("exponent");
            String message = extras.getString("message");
            String issuerId = extras.getString("issuerId");
            String last4digit = extras.getString("last4digit");
            String[] issuerIds = getResources().getStringArray(R.array.card_issuerid);
            // indexOf returns -1 for an issuer ID that is not in the array, including a null ID,
            // which selects the other-issuer overlay. An ID found at index 2 gives true and
            // selects the card-logo overlay.
            boolean isCardIssuerId = Arrays.asList(issuerIds).indexOf(issuerId) >= 0;
            SdkLogger.logDebug(CFAPinActivity.TAG, "indexIssuerId = " + (Arrays.asList(issuerIds).indexOf(issuerId)));

            Runnable stateRunnable;
            if (isCardIssuerId) {
                stateRunnable = () -> showPinOverlay(serverRandom, pinView, modulus, exponent, message, issuerId, last4digit);
            } else {
                stateRunnable = () -> showOtherIssuerPinOverlay(serverRandom, pinView, modulus, exponent, message, issuerId, last4digit);
            }
            // onCreate already runs on the UI thread, so runOnUiThread runs the chosen overlay
            // step at once rather than queuing it.
            this.runOnUiThread(stateRunnable);
        }
    }

    /**
     * Written only by setCallback and read only by getCallback; the PIN flow in this class does
     * not use it.
     */
    public PinOverlayFragment.PinCallback callback;

    public PinOverlayFragment.PinCallback getCallback() {
        return callback;
    }

    /**
     * Supplies empty creation extras, so view model factories used by this activity receive none
     * of the default entries.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then 9992 is reported as a PIN block failure. finish is
        // called only if the activity is not already finishing.
        VGuardService.onActivityPaused();
        super.onBackPressed();
        CFABase cfaInstance = NofService.getCFAInstance();
        if (cfaInstance != null) {
            cfaInstance.pinBlockFailure("9992");
            if (!this.isFinishing()) {
                this.finish();
            }
        } else {
            SdkLogger.logDebug(CFAPinActivity.TAG, "Could not retrieve CFA Instance");
        }
    }

    @Override
    public void pinBlockFailure(String reason) {
        CFABase cfaInstance = NofService.getCFAInstance();
        if (cfaInstance != null) {
            cfaInstance.pinBlockFailure(reason);
            this.finish();
        } else {
            SdkLogger.logDebug(CFAPinActivity.TAG, "Could not retrieve CFA Instance");
        }
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    @Override
    public void pinBlockSuccess(String pinBlock, int pinSize, String acquiring_mid) {
        SdkLogger.logDebug(CFAPinActivity.TAG, "-> pin block received");
        CFABase cfaInstance = NofService.getCFAInstance();
        if (cfaInstance != null) {
            cfaInstance.pinBlockSuccess(pinBlock, pinSize, acquiring_mid);
            if (!this.isFinishing()) {
                this.finish();
            }
        } else {
            SdkLogger.logDebug(CFAPinActivity.TAG, "Could not retrieve CFA Instance");
        }
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    public void setCallback(PinOverlayFragment.PinCallback callback) {
        this.callback = callback;
    }
}
