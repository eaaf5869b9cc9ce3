/*
 * Shows a secure PIN entry overlay for a card and reports the encrypted PIN block, or an error
 * code, to a PinCallback. A caller builds it with getInstance, sets the callback and adds it to a
 * fragment manager. onViewCreated gives the NetsSecureEditText the public key and registers this
 * fragment as its callback. The edit text then drives the flow: onPinSubmitted shows a loading
 * dialog, and the success or failure callbacks post their handling 800 ms later on the main
 * thread. Failures count against pinTryLimit, with a retry dialog shown between attempts, and
 * cancelling reports "9992" and finishes the host activity. Analytics helper calls are made from
 * the lifecycle and click methods.
 */
package com.quamera.nofsdk.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zalnovex.netspay.api.HCEConfiguration;
import com.quamera.crypto.NetsSecureEditText;
import com.quamera.nofsdk.R;
import com.quamera.nofsdk.card.ProgressHudDialog;
import com.quamera.nofsdk.card.SdkLogger;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.List;

public class PinOverlayFragment extends Fragment implements NetsSecureEditText.NetsSecureEditTextCallback {
    public static final String logTag = PinOverlayFragment.class.getName();

    public interface PinCallback {
        void pinBlockSuccess(String encryptedPinBlock, int keyIndex, String accessToken);
        void pinBlockFailure(String errorCode);
    }

    public NetsSecureEditText pinEditText;
    /**
     * Replaced in getInstance by the limit from HCEConfiguration.
     */
    public int pinTryLimit = 3;
    public String publicKeyId, publicKeyExponent, publicKeyModulus, hint, cardIssuerId, cardLast4Digits;

    /**
     * Counts failed PIN block generations; a failure is the last one allowed once the count
     * reaches pinTryLimit.
     */
    public int invalidPinCount = 0;

    /**
     * Ensures closePinByCancel schedules its cancellation only once.
     */
    public Boolean cancelled = false;
    /**
     * Zero until onPinSubmitted records a time; failedGeneratedPinBlock uses zero to report at
     * once.
     */
    public Long submitTimeMillis = 0L;
    public static final String FRAG_TAG = "PIN_OVERLAY_FRAGMENT";
    public AlertDialog invalidPinDialog;
    public ProgressHudDialog loadingDialog;

    public PinCallback callback;

    /**
     * The values are stored in instance fields, not in an arguments Bundle, and are read later in
     * onViewCreated.
     */
    public static PinOverlayFragment getInstance(String publicKeyId, String publicKeyExponent, String publicKeyModulus, String hint, String cardIssuerId, String cardLast4Digits) {
        PinOverlayFragment frag = new PinOverlayFragment();
        frag.pinTryLimit = HCEConfiguration.getPinTryLimit();
        frag.publicKeyId = publicKeyId;
        frag.publicKeyExponent = publicKeyExponent;
        frag.publicKeyModulus = publicKeyModulus;
        frag.hint = hint;
        frag.cardIssuerId = cardIssuerId;
        frag.cardLast4Digits = cardLast4Digits;
        return frag;
    }

    public void setCallback(PinCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin_overlay, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pinEditText = view.findViewById(R.id.et_pin_overlay_pin);
        // setupPinPadConfig reads pinEditText, so the field must be assigned before that call.
        pinEditText.setHint(hint);

        setupPinPadConfig();

        TextView cardInfoLast4Digit = view.findViewById(R.id.cardInfoLast4digit);

        cardInfoLast4Digit.setText(cardLast4Digits);

        // card_issuerid and card_png are parallel resource arrays: the issuer's position in the
        // first array selects the image in the second, so an issuer at index 2 uses the card_png
        // entry at index 2.
        TypedArray cardPng = getResources().obtainTypedArray(R.array.card_png);
        String[] card_issuerid_string = getResources().getStringArray(R.array.card_issuerid);
        for(int i=0; i< card_issuerid_string.length; i++){
            SdkLogger.logDebug(logTag, "StringArray i="+card_issuerid_string[i].toString());
        }

        List<String> list = Arrays.asList(card_issuerid_string);
        for(int j=0 ; j<list.size(); j++){
            SdkLogger.logDebug(logTag, "ArrayList i="+list.get(j));
        }

        ImageView cardinfo = view.findViewById(R.id.cardinfo);

        SdkLogger.logDebug(logTag, "indexOf ("+cardIssuerId+")="+list.indexOf(cardIssuerId));
        // An unknown issuer gives index -1. The image from the layout is then kept as the fallback.
        int issuerIndex = list.indexOf(cardIssuerId);
        int cardImageId = issuerIndex >= 0 ? cardPng.getResourceId(issuerIndex, 0) : 0;
        if (cardImageId != 0) {
            cardinfo.setImageResource(cardImageId);
        }


        ImageView closeBtn = view.findViewById(R.id.btnClosePinPad);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                closePinByCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onPinSubmitted() {
        SdkLogger.logDebug(logTag, "Submitted PIN. Generating PIN Block");
        // The submit time is recorded so that the result handlers below can compute their delay.
        submitTimeMillis = System.currentTimeMillis();
        loadingDialog = ProgressHudDialog.showProgressHud(requireContext(), "Loading...", true, null);
    }

    @Override
    public void cancelTransaction() {
        closePinByCancel();
    }

    @Override
    public void successGeneratedPinBlock(String encryptedPin, int ksn, String accessToken) {
        // Report the result after a fixed delay
        long delay = 800L;
        // The submit time cancels out, so the delay is always 800 ms; for example, a submit at
        // 1000 gives (1000 + 800) - 1000 = 800.
        long remainingDelay = (submitTimeMillis + delay) - submitTimeMillis;

        if (remainingDelay < 0) {
            remainingDelay = 0;
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> handlePinBlockSuccess(encryptedPin, ksn, accessToken), remainingDelay);
    }

    @Override
    public void failedGeneratedPinBlock(String errorCode) {

        // Report the failure after a fixed delay, or at once when no PIN was submitted
        long delay = 800;
        long remainingDelay = 0;
        // With no recorded submit, the failure is posted with no delay; otherwise the difference
        // works out to 800 ms.
        if (submitTimeMillis > 0) {
            remainingDelay = (submitTimeMillis + delay) - submitTimeMillis;
        }

        if (remainingDelay < 0) {
            remainingDelay = 0;
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> handlePinBlockFailure(errorCode), remainingDelay);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);

    }

    /**
     * Runs on the main thread after the posted delay. Once the overlay has finished and the
     * callback is null, the failure is ignored and not counted.
     */
    private void handlePinBlockFailure(String errorCode) {
        SdkLogger.logDebug(logTag, "Error in pin block generation: " + errorCode);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (callback == null) {
            return;
        }
        // With a limit of 3, the first failure leaves 3 - 1 = 2, which shows the retry dialog; the
        // third leaves 0, which reports the error code and closes the overlay.
        invalidPinCount++;
        if (pinTryLimit - invalidPinCount <= 0) {
            callback.pinBlockFailure(errorCode);
            finishPinOverlay();
        } else {
            showInvalidPinDialog(true);
        }
    }

    /**
     * The callback must still be set, because it is called without a null check.
     */
    private void handlePinBlockSuccess(String encryptedPin, int ksn, String accessToken) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showInvalidPinDialog(false);
        callback.pinBlockSuccess(encryptedPin, ksn, accessToken);
        finishPinOverlay();
    }

    /**
     * Hides the keyboard and removes this fragment. It clears the callback afterwards so that any
     * later failure result is dropped by handlePinBlockFailure.
     */
    private void finishPinOverlay() {
        showKeyboard(false);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(this);
        ft.commit();
        callback = null;
    }

    public void setupPinPadConfig() {
        // Clears any previous input and hands the key modulus, exponent and ID to the secure
        // field, which uses them to produce the encrypted PIN block. This fragment receives its
        // results.
        final NetsSecureEditText encrPinEditText = pinEditText;

        encrPinEditText.bringToFront();
        encrPinEditText.setText("");
        encrPinEditText.setPublicKeyData(publicKeyModulus, publicKeyExponent, publicKeyId);
        encrPinEditText.setCallback(this);
    }

    /**
     * The 100 ms delayed task reports "9992", removes the overlay and then finishes the host
     * activity; the cancelled flag stops repeated taps or cancel events from scheduling it again.
     */
    private void closePinByCancel() {
        if (!cancelled) {
            cancelled = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.pinBlockFailure("9992");
                    finishPinOverlay();
                    getActivity().finish();
                }
            }, 100);
        }
    }

    private void displayInvalidPinDialog() {
        // Any dialog already shown is dismissed first, so at most one retry dialog is on screen.
        if (invalidPinDialog != null && invalidPinDialog.isShowing()) {
            invalidPinDialog.dismiss();
        }

        // The remaining count shown is pinTryLimit minus the failures so far, so a limit of 3
        // after one failure shows "You have 2 attempts remaining."
        int remainingPinCount = pinTryLimit - invalidPinCount;
        String msg = "You have " + remainingPinCount + " attempts remaining.";

        invalidPinDialog = new AlertDialog.Builder(requireContext())
                .setTitle("Invalid Pin")
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        hideInvalidPinDialog();
                        // Focus is cleared and requested again 300 ms later, so that the PIN field
                        // regains focus after the dialog has closed.
                        pinEditText.clearFocus();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pinEditText.requestFocus();
                            }
                        }, 300);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create();
        invalidPinDialog.show();

    }

    private void hideInvalidPinDialog() {
        if (invalidPinDialog != null && invalidPinDialog.isShowing()) {
            invalidPinDialog.dismiss();
        }
        // Clearing the reference lets displayInvalidPinDialog build a fresh dialog each time.
        invalidPinDialog = null;
    }

    private void showInvalidPinDialog(boolean show) {
        // Skipped when the fragment is detached or the activity is finishing; otherwise the change
        // runs on the UI thread.
        if (getActivity() != null && !requireActivity().isFinishing()) {
        requireActivity().runOnUiThread(() -> setInvalidPinVisible(show));}
    }

    private void setInvalidPinVisible(boolean show) {
        if (show) {
            displayInvalidPinDialog();
        } else {

            hideInvalidPinDialog();
        }
    }

    private void showKeyboard(boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager == null) {
            return;
        }

        // Showing the keyboard only requests focus on the PIN field; hiding it uses the window
        // token of the currently focused view.
        if (show) {
            SdkLogger.logDebug(logTag, "On Resume Pin should show");
            pinEditText.requestFocus();
        } else {
            View focusView = requireActivity().getCurrentFocus();

            // When nothing has focus, a new temporary view supplies the token, and it is removed
            // from its parent only if it has one.
            if (focusView == null) {
                focusView = new View(requireActivity());
                focusView.setFocusable(true);
                focusView.setFocusableInTouchMode(true);

                inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);

                // Must remove the temporary view from its parent
                ViewGroup parent = (ViewGroup) focusView.getParent();
                if (parent != null) {
                    parent.removeView(focusView);
                }
            } else {
                inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }

    }
    /**
     * Returns empty extras, so view model factories get no default values from this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SdkLogger.logDebug(logTag, "On Resume Pin");
        // Focus returns to the PIN field every time the fragment resumes.
        pinEditText.requestFocus();
        FragmentTrackHelper.trackFragmentResume(this);

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }
}
