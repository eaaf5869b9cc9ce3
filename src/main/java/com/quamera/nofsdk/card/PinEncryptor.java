/*
 * Builds an encrypted PIN block from the text in a PIN field as soon as it is constructed, since
 * the constructor ends by calling encryptPin. encryptPin makes a fresh client random, publishes
 * the modulus and exponent to CardSyncKeys and KeyInitializer statics, then layers the PIN through
 * PinBlock2, PinWithServerSalt, ClientSaltedPin and PinBlock. The resulting hex block is stored in
 * pinBlock only on success. Failures become an error code, and the PIN field is emptied on both
 * the success and the error paths.
 */
package com.quamera.nofsdk.card;

import android.util.Log;
import android.widget.EditText;

import java.security.SecureRandom;

public class PinEncryptor {
  public SecureRandom random;
  public EditText pinField;
  public String serverRandom;
  public String clientRandom;
  public String exponent;
  public String modulus;
  public String pinBlock;
  public int pinLength;

  public final void encryptPin() {
    int errorCode = 0;
    try {
      byte[] clientRndByte = new byte[16];
      random.nextBytes(clientRndByte);
      String tmp = "";
      for (int i = 0; i < 16; i++) {
        // Adding 256 before converting and then dropping the first digit keeps two hex digits per
        // byte; for example 0x0A gives 10a, then 0a, so 16 bytes always give 32 characters.
        tmp = tmp + Integer.toString((clientRndByte[i] & 0xFF) + 256, 16).substring(1);
      }
      clientRandom = tmp;
      clientRandom = clientRandom.toUpperCase();
    } catch (Exception e) {
      if (DebugLog.debugEnabled) {
        Log.e("NOF_SDK com.quamera.nofsdk.o.u0", e.getMessage(), e);
      }
    }
    if (exponent == null) {
      // Used when no exponent was passed in, so only a missing modulus can fail the check below.
      exponent = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000010001";
    }
    KeyInitializer keyInit = new KeyInitializer();
    DebugLog.log("com.quamera.nofsdk.o.u0", "PIN = ****");
    DebugLog.log("com.quamera.nofsdk.o.u0", "PIN Block Encryption RSA Details:\nModulus: " + modulus + "\nExponent: " + exponent + "\nAlgo: " + "SHA2-512" + "\nServer Random: " + serverRandom + "\nClient Random: " + clientRandom + "\nPin String: ****");
    String pinString = pinField.getText().toString();
    String serverRandom = this.serverRandom;
    String clientRandom = this.clientRandom;
    String algo = "SHA2-512";
    String exponent = this.exponent;
    String modulus = this.modulus;
    // An empty or null exponent or modulus skips the encryption entirely and sets error code 42.
    if (exponent != null && exponent.length() != 0 && modulus != null && modulus.length() != 0) {
      // These static fields are overwritten on each call, so the last PinEncryptor run decides the
      // values other code sees.
      CardSyncKeys.SYNC_KEY_B = modulus;
      CardSyncKeys.SYNC_KEY_A = exponent;
      KeyInitializer.keyModulus = modulus;
      KeyInitializer.keyExponent = exponent;
      // A KeyInitializer that is not initialised also gives error 42, with no encryption
      // attempted.
      if (keyInit.initialised) {
        try {
          PinBlock2 p1 = new PinBlock2(pinString);
          PinWithServerSalt p2 = new PinWithServerSalt(p1, serverRandom, algo);
          ClientSaltedPin p3 = new ClientSaltedPin(p2, clientRandom, algo);
          keyInit.detail = p3.pString;
          DebugLog.log("com.quamera.nofsdk.o.x0", "P_String = " + keyInit.detail);
          PinBlock c = new PinBlock(p3);
          // The block is cloned before conversion, so toHex works on a copy.
          String c_string = KeyInitializer.toHex(c.block.clone());
          keyInit.message = c_string;
          DebugLog.log("com.quamera.nofsdk.o.x0", "C_String = " + keyInit.message);
        } catch (PinException ex) {
          // All four exception types map their message to a code the same way through
          // parseErrorCode.
          errorCode = keyInit.parseErrorCode(ex.getMessage());
        } catch (SdkMessageException ex) {
          errorCode = keyInit.parseErrorCode(ex.getMessage());
        } catch (ServiceException ex) {
          errorCode = keyInit.parseErrorCode(ex.getMessage());
        } catch (CryptoException ex) {
          errorCode = keyInit.parseErrorCode(ex.getMessage());
        }
      } else {
        errorCode = 42;
      }
    } else {
      errorCode = 42;
    }
    // On success pinLength is set to the field's text length as a side effect, and both branches
    // of the inner condition give keyInit.message; on error the string is just Error!.
    String s = errorCode != 0 ? "Error!" : ((this.pinLength = this.pinField.getText().toString().length()) >= 0 ? keyInit.message : keyInit.message);
    if (errorCode == 0) { this.pinBlock = s; }
    DebugLog.log("com.quamera.nofsdk.o.u0", s);
    // Clearing runs after the PIN has been read twice, once for the block and once for pinLength.
    pinField.setText("");
  }

  public PinEncryptor(EditText pinField, String serverRandom, String exponent, String modulus) {
    this.pinField = pinField;
    this.serverRandom = serverRandom;
    this.exponent = exponent;
    this.modulus = modulus;
    random = new SecureRandom();
    // Encryption runs during construction, so pinField, serverRandom, exponent and modulus must be
    // set before this call.
    encryptPin();
  }
}
