package com.caldefen.android;

import android.content.Intent;
import android.os.Build;

import com.caldefen.android.vguard.LocalBroadcastManager;

import java.security.cert.CertificateException;

import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public final class CertificateTrustHelper {

    public static final byte[] encodedStrings;
    public static int xorKey = 77;

    public static String decodeString(int n, int n2, int n3) {
        int n4 = 67 - n;
        byte[] cArr = new byte[n4];
        int n5 = -1;
        int n6 = n4 - 1;
        int n7 = 297 - n2;
        byte xorValue = (byte) (n3 + 66);

        while (true) {
            n5++;
            n7++;
            cArr[n5] = (byte) xorValue;

            if (n5 == n6) {
                break;
            }

            xorValue -= encodedStrings[n7] + 5;
        }

        return new String(cArr, 0).intern();
    }

    public static X509TrustManager createTrustManager() {
        X509TrustManager trustManager;

        if (Build.VERSION.SDK_INT >= 24) {
            decodeString(encodedStrings[18], encodedStrings[18] | 294, -encodedStrings[142]);
            decodeString(encodedStrings[183], 219, encodedStrings[0]);
            trustManager = new ExtendedPinningTrustManager();

        } else {
            decodeString(encodedStrings[18], encodedStrings[18] | 294, -encodedStrings[142]);
            decodeString(encodedStrings[143], 166, encodedStrings[0]);
            trustManager = new PinningTrustManager();
        }

        return trustManager;
    }

    public static X509TrustManager createTrustManagerForHost(String str) {
        X509TrustManager trustManager;

        if (Build.VERSION.SDK_INT >= 24) {
            decodeString(encodedStrings[18], encodedStrings[18] | 294, -encodedStrings[142]);
            decodeString(encodedStrings[183], 219, encodedStrings[0]);

            trustManager = new ExtendedPinningTrustManager(str);

        } else {
            decodeString(encodedStrings[18], encodedStrings[18] | 294, -encodedStrings[142]);
            decodeString(encodedStrings[143], 166, encodedStrings[0]);

            trustManager = new PinningTrustManager(str);
        }

        return trustManager;
    }

    public static void handleCertificateException(CertificateException aE) throws CertificateException {

        if (!AppState.suppressNotice) {
            final NoticeItem n = new NoticeItem(AppState.getContext(),
                    0x01,
                    AppState.noticeSource,
                    AppState.noticeDetail,
                    AppState.noticeData);

            NoticeManager.getInstance().addItem(n);

            NoticeManager.getInstance().onEvent(AppState.getContext(), decodeString(encodedStrings[6], -encodedStrings[142], -encodedStrings[63]), true);

        }

        try {
            JSONObject jsonDetails = new JSONObject();

            Intent intent = new Intent(decodeString(41, (-encodedStrings[10]), 52));
            intent.putExtra(decodeString(encodedStrings[257], xorKey, 52), true);
            jsonDetails.put(decodeString(-encodedStrings[119], 112, encodedStrings[115] + 0x01), AppState.noticeSource);
            jsonDetails.put(decodeString(-encodedStrings[95], 123, encodedStrings[115] + 0x01), AppState.noticeDetail);
            intent.putExtra(decodeString(40, 103, 52), jsonDetails.toString());

            LocalBroadcastManager.getInstance(AppState.getContext()).sendBroadcast(intent);

            AppState.databaseHandler.insertLog(AppState.logKey, decodeString(-encodedStrings[119], (-encodedStrings[119] << 2), encodedStrings[18]) + intent.getAction(), true);

        } catch (Exception e) {
            AppState.databaseHandler.insertLog(AppState.logKey, decodeString(-encodedStrings[119], encodedStrings[18], encodedStrings[19]) + e.getMessage(), false);
        }

        throw aE;
    }

    static {
        encodedStrings = new byte[]{};
    }
}
