package com.quamera.nofsdk.request;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamera.nofsdk.card.ApplicationCryptogramHelper;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;
import com.quamera.nofsdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.exception.NoActiveCardException;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.exception.ForceUpdateException;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A card-on-file payment request (debit "00", check of fund availability "81") on the default card.
 * invoke answers with the transaction's table 53 as a hex string: "53", the data length in three
 * digits, then the application cryptogram (16), SDK counter (4), key timestamp (12), host
 * timestamp (12), unpredictable number (32) and two reserved fields (4 and 20), the layout
 * Table53Data reads. The amount is in minor units, 12 digits.
 * <p>
 * When the merchant's host has answered an earlier attempt with "U9" (PIN required), the request
 * is made with that response code and the host's PIN data (JSON: serverRandom, modulus, exponent,
 * message, issuerId, last4digit); the PIN pad then opens (CFAPinActivity) and the answer is JSON
 * with the table ("table53"), the encrypted PIN block ("pinBlock"), its length ("pinLength") and
 * the acquiring merchant id ("acquiringMid"). Closing the pad answers "9992".
 */
public abstract class CFABase extends SyncBase {

    public static final String RESPONSE_PIN_REQUIRED = "U9";
    public static final String CURRENCY_SGD = "0702";
    public static final String SDK_VERSION = "0190";

    public String TAG = CFABase.class.getName();
    public String txnType;
    public final String eWalletID;
    public final String txnID;
    public final String payloadData;
    public StatusCallback<String, String> callback;
    public String table53;
    public AtomicBoolean inProgress = new AtomicBoolean(false);

    public CFABase(String eWalletID) {
        this(eWalletID, null, null);
    }

    public CFABase(String eWalletID, String txnID, String payloadData) {
        this.eWalletID = eWalletID;
        this.txnID = txnID;
        this.payloadData = payloadData;
    }

    public void invoke(final StatusCallback<String, String> callback) throws ServiceNotInitializedException {
        if (!NofService.isInitialized()) {
            throw new ServiceNotInitializedException("The NOF Service has not been initialized while calling " + TAG + ".invoke");
        }
        if (inProgress.getAndSet(true)) {
            callback.failure("9000");
            return;
        }
        this.callback = callback;
        NofService.setCFAInstance(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                generate();
            }
        }).start();
    }

    /** Builds the table 53; then asks for the PIN when the host wants it, or answers at once. */
    final void generate() {
        try {
            table53 = buildTable53();
        } catch (NoActiveCardException e) {
            onResult(false, "9991");
            return;
        } catch (ForceUpdateException e) {
            onResult(false, "9993");
            return;
        } catch (Exception e) {
            SdkLogger.logException(TAG, e);
            onResult(false, "99");
            return;
        }
        if (RESPONSE_PIN_REQUIRED.equalsIgnoreCase(txnID) && payloadData != null) {
            try {
                launchPinPad();
            } catch (Exception e) {
                SdkLogger.logException(TAG, e);
                onResult(false, "99");
            }
        } else {
            onResult(true, table53);
        }
    }

    final String buildTable53() throws Exception {
        ApplicationCryptogramHelper helper = new ApplicationCryptogramHelper();
        NOFCardData card = helper.nofCard;
        int counter = card.getSdkTxnCounter() + 1;
        String sdkCounter = String.format(Locale.US, "%04X", counter & 0xFFFF);
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        String upn = StringUtils.bytesToHex(random).toUpperCase(Locale.US);
        NetspayService service = NetspayService.getInstance();
        String hashAid = service.getSecureServiceProvider().sha256(NofService.getAppId().getBytes("UTF-8"));
        String hashAppLabel = service.getSecureServiceProvider().sha256(NofService.getPackageName().getBytes("UTF-8"));
        String cryptogram = helper.deriveCryptogram(Integer.parseInt(eWalletID.trim()), sdkCounter, card.getIssuerID(), txnType,
                upn, NofService.getMid(), NofService.getMuid(), NofService.getUuid(), SDK_VERSION, CURRENCY_SGD,
                hashAid, hashAppLabel);
        card.setSdkTxnCounter(counter);
        DB.getInstance().updateNOFCardData(card);

        String keyTimestamp = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date());
        String hostTimestamp = fixed(card.getNetsBizDate(), 12);
        String data = fixed(cryptogram, 16) + sdkCounter + keyTimestamp + hostTimestamp + upn + "0000" + fixed(null, 20);
        return "53" + String.format(Locale.US, "%03d", data.length()) + data;
    }

    private void launchPinPad() {
        JsonObject pinData = JsonParser.parseString(payloadData).getAsJsonObject();
        Intent intent = new Intent(NofService.getAppContext(), CFAPinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String key : new String[]{"serverRandom", "modulus", "exponent", "message", "issuerId", "last4digit"}) {
            if (pinData.has(key) && !pinData.get(key).isJsonNull()) {
                intent.putExtra(key, pinData.get(key).getAsString());
            }
        }
        intent.putExtra("processType", txnType);
        NofService.getAppContext().startActivity(intent);
    }

    public void pinBlockSuccess(String pinBlock, int pinSize, String acquiringMid) {
        JsonObject result = new JsonObject();
        result.addProperty("table53", table53);
        result.addProperty("pinBlock", pinBlock);
        result.addProperty("pinLength", pinSize);
        result.addProperty("acquiringMid", acquiringMid);
        onResult(true, result.toString());
    }

    public void pinBlockFailure(String reason) {
        onResult(false, reason);
    }

    /** Delivers the first result only, on the main thread, and frees the request slot. */
    public void onResult(final boolean success, final String dataOrError) {
        if (!inProgress.getAndSet(false)) {
            return;
        }
        NofService.setCFAInstance(null);
        final StatusCallback<String, String> cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    cb.success(dataOrError);
                } else {
                    cb.failure(dataOrError);
                }
            }
        });
    }

    private static String fixed(String value, int length) {
        String v = value == null ? "" : value;
        if (v.length() > length) {
            return v.substring(0, length);
        }
        StringBuilder padded = new StringBuilder(v);
        while (padded.length() < length) {
            padded.append('0');
        }
        return padded.toString();
    }
}
