/*
 * Shows a PIN entry overlay for one card, gives the card's public key data to a
 * NetsSecureEditText, and passes the resulting PIN block or failure on to a PinBlockCallback. A
 * caller builds it with getInstance, sets the callback with setCallback and adds it; onViewCreated
 * then registers this fragment as the edit text's callback, so results come back through
 * onPinSubmitted, successGeneratedPinBlock, failedGeneratedPinBlock and cancelTransaction. Failed
 * generations count against maxPinAttempts: below the limit an invalid-PIN dialog shows the
 * attempts left, and at the limit the callback gets the failure and the fragment removes itself.
 * The close button and cancelTransaction both end in closePinByCancel, which reports "9992" and
 * finishes the host activity.
 */
package com.quamera.nofsdk.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import com.quamera.nofsdk.card.SdkLogger;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;


public class   PinOverlayOtherIssuerIdFragment extends Fragment implements NetsSecureEditText.NetsSecureEditTextCallback {
    public static final String TAG = PinOverlayOtherIssuerIdFragment.class.getName();
    public static final String FRAG_TAG = "PIN_OVERLAY_FRAGMENT_OTHERS";

    /**
     * Receives the outcome of the PIN entry. The success, failure and cancel paths all call it
     * without a check, so it must be set before the edit text can report. finishPinOverlay sets it
     * back to null.
     */
    public PinBlockCallback callback;

    /**
     * Looked up in onViewCreated. onResume and setupPinPadConfig both use it, so they depend on
     * the view having been created first.
     */
    public NetsSecureEditText pinEditText;
    /**
     * The three key parts are filled by getInstance and handed to the edit text in
     * setupPinPadConfig, in the order modulus, exponent, id.
     */
    public String publicKeyId;
    public String publicKeyModulus;
    public String publicKeyExponent;

    /**
     * cardHint becomes the edit text's hint, and cardLast4Digits goes into the card info text
     * view.
     */
    public String cardHint;
    public String cardLast4Digits;

    /**
     * Holds at most one dialog. displayInvalidPinDialog dismisses any earlier one before it builds
     * a new one, and hideInvalidPinDialog always resets this to null.
     */
    public AlertDialog invalidPinDialog;
    /**
     * The default of 3 applies only when the fragment is constructed directly. getInstance
     * overwrites it with HCEConfiguration.getPinTryLimit().
     */
    public int maxPinAttempts = 3;
    /**
     * Incremented before the comparison in failedGeneratedPinBlock and never reset in this class,
     * so it counts every failure over the fragment's lifetime.
     */
    public int failedAttempts = 0;
    /**
     * Makes closePinByCancel schedule its cancel work once, even if both the close button and
     * cancelTransaction fire.
     */
    public Boolean pinCancelled = false;

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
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

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Focuses the PIN field each time the overlay resumes.
        pinEditText.requestFocus();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pinEditText = view.findViewById(R.id.et_pin_overlay_pin);
        // The hint is set before setupPinPadConfig runs. That method clears only the text, so the
        // hint stays.
        pinEditText.setHint(cardHint);

        // Has to follow the findViewById above, because setupPinPadConfig dereferences
        // pinEditText.
        setupPinPadConfig();

        TextView tv_last4digits = view.findViewById(R.id.cardInfoLast4digit);
        tv_last4digits.setText(cardLast4Digits);

        ImageView btnClosePinPad = view.findViewById(R.id.btnClosePinPad2);

        btnClosePinPad.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                closePinByCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @Override
    public void cancelTransaction() {
        // Called by the edit text through NetsSecureEditTextCallback. It shares the close button's
        // path, so both report the same cancel result.
        closePinByCancel();
    }

    /**
     * Computes the remaining count from the current counters. For example, with maxPinAttempts 3
     * and failedAttempts 1 the message reads "You have 2 attempts remaining." requireContext
     * throws if the fragment is not attached.
     */
    private void displayInvalidPinDialog() {
        if (invalidPinDialog != null) {
            invalidPinDialog.dismiss();
        }
        int remaining = maxPinAttempts - failedAttempts;
        invalidPinDialog = new AlertDialog.Builder(requireContext())
                .setTitle("Invalid Pin")
                .setMessage("You have " + remaining + " attempts remaining.")
                .setPositiveButton(
                        "OK", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                hideInvalidPinDialog();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }
                ).create();
        invalidPinDialog.show();
    }

    /**
     * Can be called when no dialog exists or one is already hidden. It always leaves the field
     * null.
     */
    private void hideInvalidPinDialog() {
        if (invalidPinDialog != null && invalidPinDialog.isShowing()) {
            invalidPinDialog.dismiss();
        }
        invalidPinDialog = null;
    }

    /**
     * Static entry that lets other classes show or hide the dialog. It runs on the calling thread,
     * unlike showInvalidPinDialog, which goes through runOnUiThread.
     */
    public static void showInvalidPinDialogFor(PinOverlayOtherIssuerIdFragment pinOverlayFragmentCert, boolean flag) {
        pinOverlayFragmentCert.setInvalidPinDialogVisible(flag);
    }

    private void setInvalidPinDialogVisible(boolean flag) {
        if (flag) {
            displayInvalidPinDialog();
        } else {
            hideInvalidPinDialog();
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns no creation extras, so view models created with the default factory get nothing
        // from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_pin_overlay_other_issuer_id, container, false);
    }

    /**
     * Copies the values straight into fields. The exponent parameter comes before the modulus
     * here, while setupPinPadConfig passes the modulus first.
     */
    public static PinOverlayOtherIssuerIdFragment getInstance(String publicKeyId, String publicKeyExp, String publicKeyMod, String cardHint, String issuerId, String suffix_no) {
        PinOverlayOtherIssuerIdFragment frag = new PinOverlayOtherIssuerIdFragment();
        frag.maxPinAttempts = HCEConfiguration.getPinTryLimit();
        frag.publicKeyId = publicKeyId;
        frag.publicKeyExponent =publicKeyExp;
        frag.publicKeyModulus = publicKeyMod;
        frag.cardHint = cardHint;
        frag.cardLast4Digits = suffix_no;

        return frag;
    }

    public void setupPinPadConfig() {
        // Raises the field above its siblings, clears any leftover digits, hands over the key
        // data, then registers this fragment so results come back to the callback methods below.
        pinEditText.bringToFront();
        pinEditText.setText("");
        pinEditText.setPublicKeyData(publicKeyModulus, publicKeyExponent, publicKeyId);
        pinEditText.setCallback(this);

    }


    /**
     * Only the hide branch touches the input method. With show set to true it just requests focus
     * for the PIN field.
     */
    private void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            if (!show) {
                android.view.View view = requireActivity().getCurrentFocus();
                if (view == null) {
                    view = new View(requireActivity());
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // A newly created view has no parent to be removed from
                    if (view.getParent() != null) {
                        ((ViewGroup)view.getParent()).removeView(view);
                    }
                } else {
                    // Hides the soft keyboard using the window token of the view that currently
                    // has focus in the activity.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                pinEditText.requestFocus();
            }
        }

    }

    /**
     * Hides the keyboard first, while the fragment is still attached, since showKeyboard uses
     * requireContext and requireActivity, which throw once it is detached. Then it removes the
     * fragment and drops the callback reference.
     */
    private void finishPinOverlay() {
        showKeyboard(false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        // commit only schedules the removal; the fragment manager carries it out on a later pass
        // of the main thread.
        ft.commit();
        callback = null;
    }

    private void showInvalidPinDialog(boolean flag) {
        // Does nothing when the fragment has no activity or the activity is finishing.
        // runOnUiThread runs the change at once on the UI thread and posts it from any other
        // thread.
        if (getActivity() != null && !requireActivity().isFinishing()) {
            requireActivity().runOnUiThread(() -> setInvalidPinDialogVisible(flag));
        }
    }

    public void setCallback(PinBlockCallback cb) {
        callback = cb;
    }

    @Override
    public void onPinSubmitted() {
        // Only logs. The outcome arrives later through successGeneratedPinBlock or
        // failedGeneratedPinBlock.
        SdkLogger.logDebug(TAG, "Submitted PIN. Generating PIN Block");
    }

    @Override
    public void successGeneratedPinBlock(String pinBlock, int pinBlockType, String timeStamp) {
        // Closes any invalid-PIN dialog still open from an earlier failure before the success is
        // reported.
        showInvalidPinDialog(false);
        callback.pinBlockSuccess(pinBlock, pinBlockType, timeStamp);
        finishPinOverlay();
    }

    @Override
    public void failedGeneratedPinBlock(String errorMsg) {
        SdkLogger.logDebug(TAG, "Error in pin block generation: " + errorMsg);
        // Increments before subtracting. With a limit of 3, the first two failures leave 2 and
        // then 1 and show the dialog, and the third leaves 0, which ends the overlay. With a limit
        // of 1, the first failure ends it.
        int remaining = maxPinAttempts - ++failedAttempts;
        if (remaining <= 0) {
            // Passes the edit text's own error message to the caller, not a fixed code.
            callback.pinBlockFailure(errorMsg);
            finishPinOverlay();
        } else {
            showInvalidPinDialog(true);
        }
    }

    private void closePinByCancel() {
        if (!pinCancelled) {
            pinCancelled = true;
            // A Handler built with no looper argument uses the looper of the thread that calls
            // closePinByCancel.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    // After a 100 ms delay it reports "9992", removes the overlay, then finishes
                    // the whole host activity, in that order.
                    callback.pinBlockFailure("9992");
                    finishPinOverlay();
                    getActivity().finish();

                }
            };
            handler.postDelayed(r, 100);
        }
    }

    /**
     * This interface class is used to notify a component
     * about the status of pin block generation
     */

    public interface PinBlockCallback {

        /**
         *
         * This method is called when pin block was successfully generated.
         *
         * @param pinBlock A pin block
         * @param publicKeyId Public key Id
         * @param timeStamp A Time stamp
         */
        void pinBlockSuccess(String pinBlock, int publicKeyId, String timeStamp);

        /**
         *
         * This method is called when error occurred during generation of pin block.
         *
         * @param errorMessage error message
         */
        void pinBlockFailure(String errorMessage);
    }
}
