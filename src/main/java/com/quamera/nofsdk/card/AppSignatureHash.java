/*
 * Computes a hex-encoded digest of the running app's own signing certificate, using whatever
 * digest algorithm name the caller passes. Below Android P it reads the legacy signatures array,
 * and from P on it reads SigningInfo. In both cases it hashes the encoded bytes of the first
 * certificate. A NameNotFoundException from the package lookup reaches the caller, while an
 * unknown algorithm yields null.
 */
package com.quamera.nofsdk.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureHash  {

    public static String getSignatureDigest (Context context, String   hashFunctionOid)
            throws PackageManager.NameNotFoundException {

        Signature   sig = null;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = context.getPackageManager ().getPackageInfo (context.getPackageName (), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            sig = signatures[0];
        } else {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo (context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = packageInfo.signingInfo;
            // With several signers it takes the APK contents signers; with one signer it takes the
            // signing certificate history. Either way, only element 0 is hashed.
            Signature[] signatures =
                    signingInfo.hasMultipleSigners()
                            ? signingInfo.getApkContentsSigners()
                            : signingInfo.getSigningCertificateHistory();
            sig = signatures[0];
        }

        // compute the signature hash
        if (sig != null) {
            try {
                // The name is resolved through the installed providers. An unrecognised name
                // throws NoSuchAlgorithmException, which is swallowed so that the method falls
                // through to return null.
                MessageDigest   digest  = MessageDigest.getInstance (hashFunctionOid);
                digest.update (sig.toByteArray ());
                return StringUtils.encodeHex(digest.digest());
            } catch (NoSuchAlgorithmException nsae) {
                // no op
            }
        }

        return null;
    }
}
