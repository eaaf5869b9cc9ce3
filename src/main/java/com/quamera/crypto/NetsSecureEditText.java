/*
 * PIN entry field on a secure keyboard text view. When Done or Send is pressed, it checks the
 * entry and passes it to PinEncryptor together with the server random, exponent and modulus set
 * through setPublicKeyData. Results go to the callback set with setCallback: either one of the
 * FAILED_ codes, or onPinSubmitted followed by a pin block, PIN length and client random. A Back
 * key release that reaches the field before the keyboard cancels through the same callback.
 * Without a callback, an entry is checked but nothing is reported.
 */
package com.quamera.crypto;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quamera.nofsdk.card.DebugLog;
import com.quamera.nofsdk.card.PinEncryptor;
import com.caldefen.android.secure.keyboard.VKSecureEditText;

/**
 * This class is to allow for a secure entry of PIN where
 * it will be RSA encrypted
 */

public class NetsSecureEditText extends VKSecureEditText {
    /**
     * TextView.OnEditorActionListener is used to check for Done button
     */

    public interface NetsSecureEditTextCallback {

        // ui related
        void onPinSubmitted();
        void cancelTransaction();

        // update pin status
        void successGeneratedPinBlock(String pinBlock, int pinLength, String clientRandom);

        void failedGeneratedPinBlock(String responseCode);
    }

    // response code for failure reasons
    public static final String FAILED_EMPTY_PIN = "001";
    public static final String FAILED_INVALID_PIN_LENGTH = "002";
    public static final String FAILED_PUBLIC_KEY_NOT_EXIST = "003";
    /**
     * Reported when the short entry is exactly "404", instead of FAILED_INVALID_PIN_LENGTH.
     */
    public static final String FAILED_PIN_CODE_DENIED = "004";
    public static final String FAILED_GENERATE_PIN_BLOCK = "005";

    /**
     * Set only while executePinBlock runs and reset to null once the callback has been told the
     * result.
     */
    public PinEncryptor cryptoAndroid;
    public InputMethodManager imm;

    // callback
    public NetsSecureEditTextCallback callback;

    // server's random, modulus and exponent
    public String serverRandom;
    /**
     * Unlike serverRandom and modulus, exponent is not null-checked before encryption.
     */
    public String exponent;
    public String modulus;

    // Tag
    public static final String TAG = NetsSecureEditText.class.getName();

    public NetsSecureEditText(Context context) {
        super(context);
        // Every constructor calls init, so the editor listener and imm are set whichever
        // constructor inflation or code uses.
        init(context);
    }

    public NetsSecureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetsSecureEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Sets up the input method manager and the editor action listener */
    public void init(Context context) {
        // listen for done button click
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DebugLog.log(TAG, "actionId:" + actionId);
                // Either action starts the PIN check; returning true consumes the action so no
                // default editor handling follows.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    DebugLog.log(TAG, "call doEncryptPin");
                    doEncryptPin();
                    return true;
                }
                return false;
            }
        });
        // Both requestNetsSecureEditTextFocus and doEncryptPin dereference imm, so this lookup
        // must have run first.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setPublicKeyData(String serverRandom, String exponent, String modulus) {
        this.serverRandom = serverRandom;
        this.exponent = exponent;
        this.modulus = modulus;
    }

    public void setCallback(NetsSecureEditTextCallback callback) {
        this.callback = callback;
    }

    public void requestNetsSecureEditTextFocus() {
        // Focus is requested before showSoftInput, which targets this view and may not show the
        // keyboard for an unfocused one.
        super.requestFocus();
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of Back cancels and is consumed; the press and all other keys go to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DebugLog.log(TAG, "Key Pre Ime");
                if (callback != null) {
                    callback.cancelTransaction();
                }
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * This is to check if the length of PIN is at least 4,
     * it will then call executePinBlock which does the encryption and stores the result
     */
    private void doEncryptPin() {
        // An empty entry reports FAILED_EMPTY_PIN without clearing the field.
        if (getText() == null || getText().length() == 0) {
            DebugLog.log(TAG, "Pin empty");
            // callback
            if (this.callback == null) return;
            this.callback.failedGeneratedPinBlock(FAILED_EMPTY_PIN);
        } else {
            // Example traces: "12" has length 2, is cleared and reports FAILED_INVALID_PIN_LENGTH;
            // "404" is cleared and reports FAILED_PIN_CODE_DENIED; "1234" goes on to the key
            // check. Short entries are cleared even when no callback is set.
            if (getText().length() < 4) { // check if less than 4 digit
                boolean is404;
                // The match is taken before setText clears the field, so it tests the typed value.
                is404 = getText().toString().equalsIgnoreCase("404");
                setText("");
                if (is404) {
                    DebugLog.log(TAG, "Pin length too short");
                    // callback
                    if (this.callback == null) return;
                    this.callback.failedGeneratedPinBlock(FAILED_PIN_CODE_DENIED);
                } else {
                    DebugLog.log(TAG, "Invalid pin length");
                    // callback
                    if (this.callback == null) return;
                    this.callback.failedGeneratedPinBlock(FAILED_INVALID_PIN_LENGTH);
                }
            } else {
                // callback
                if (this.callback == null) return;
                // The callback check comes first, so without a callback even the keyboard stays
                // open; a missing serverRandom or modulus hides the keyboard and reports
                // FAILED_PUBLIC_KEY_NOT_EXIST.
                if (this.serverRandom == null || this.modulus == null) {
                    DebugLog.log(TAG, "Server Random or modulus was null");
                    // hide keyboard
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    // callback
                    this.callback.failedGeneratedPinBlock(NetsSecureEditText.FAILED_PUBLIC_KEY_NOT_EXIST);
                } else {
                    // hide keyboard
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);

                    // callback
                    this.callback.onPinSubmitted();

                    // executeGeneratePinBlock, GET PIN_BLOCK & CLIENT_RANDOM
                    new Handler().post(new Runnable() {
                        // The posted Runnable runs executePinBlock later on this thread's looper,
                        // after onEditorAction has returned; the encryption still runs on that
                        // thread.
                        @Override
                        public void run() {
                            executePinBlock();
                        }
                    });
                }
            }
        }
    }

    /**
     * This will call the PinEncryptor class where it does the logic involving RSA encryption and stores the result
     */
    private void executePinBlock() {
        // The PinEncryptor constructor does the work, and its results are read from the instance's
        // fields.
        cryptoAndroid = new PinEncryptor(this, serverRandom, exponent, modulus);

        // A null pinBlock is the only failure signal checked, which leads to
        // FAILED_GENERATE_PIN_BLOCK.
        String encryptedPin = cryptoAndroid.pinBlock;

        // callback
        if (encryptedPin == null) {
            DebugLog.log(TAG, "Get encrypted pin was null");
            this.callback.failedGeneratedPinBlock(NetsSecureEditText.FAILED_GENERATE_PIN_BLOCK);
        } else {
            // pinLength and clientRandom come from the same instance that produced the pin block.
            this.callback.successGeneratedPinBlock(encryptedPin, cryptoAndroid.pinLength, cryptoAndroid.clientRandom);
        }

        // clear
        cryptoAndroid = null;
    }
}
