/*
 * Queries a bound remote identifier service for a token, id and extra value, each keyed by this
 * app's package name and signing-certificate hash. onServiceBound must run first: until it stores
 * the static service interface, every query returns null. On its first call querySignature caches
 * the package name and the digest of the first signature in static fields shared by all instances,
 * then passes both with a method name to the remote query. String literals are kept hex-encoded
 * and decoded at each use.
 */
package cn.zenbedex.android.binder.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;

import cn.zenbedex.android.core.invoke.SafeInvoker;
import cn.zenbedex.android.http.AppContextHolder;
import cn.zenbedex.android.remote.binding.ServiceCallback2;
import cn.zenbedex.android.remote.binding.IdentifierService;
import cn.zenbedex.android.remote.binding.ServiceConfig;

public final class PackageSignatureClient extends ServiceCallback2 {

	private static IdentifierService remoteService;
	private static String signatureHash;
	private static String packageName = "";

	public PackageSignatureClient(Context context, ServiceConfig config) {
		super(context, config);
	}

	// Hex-decodes the input and undoes a chained XOR keyed by the given value.
	private static String decode(final String hex, final int key) {
		String s = "";
		try {
			// An odd-length input drops its last character.
			final int l = hex.length() / 2;
			final char[] hexChars = hex.toCharArray();
			final byte[] decoded = new byte[l];
			for (int i = 0; i < l; i++) {
				final int idx = i << 1;
				final int first = ("0123456789abcdef").indexOf(hexChars[idx]) << 4;
				final int second = ("0123456789abcdef").indexOf(hexChars[idx + 1]);
				decoded[i] = (byte) (first | second);
			}
			final byte k = (byte) (0x61 ^ key);
			// Each later byte is XORed with the already decoded previous byte and the derived key,
			// so decoding must run front to back.
			decoded[0] = (byte) (0x7 ^ decoded[0]);
			byte prev = decoded[0];
			for (int i = 1; i < decoded.length; i++) {
				decoded[i] = (byte) (prev ^ decoded[i] ^ k);
				prev = decoded[i];
			}
			s = new String(decoded, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// An empty input makes decoded[0] throw, so it ends here with an empty string.
			return "";
		}
		return s;
	}

	public static String getCachedPackageName() {
		return packageName;
	}

	@SuppressLint("PackageManagerGetSignatures")
	private static String querySignature(final Context context, final String methodName) {
		try {
			// Also read by PackageInfoProvider through getCachedPackageName, so it must be set
			// before the handler runs.
			if (TextUtils.isEmpty(packageName)) {
				packageName = context.getPackageName();
			}
			// Computed only once; if the package has no signatures the hash stays unset and the
			// query still runs with it.
			if (TextUtils.isEmpty(signatureHash)) {
				PackageInfo packageInfo = (PackageInfo) SafeInvoker.invoke(SafeInvoker.names[1]
						, new PackageInfoProvider(context));
				// A null packageInfo throws here and is caught below, returning null.
				if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
					String algorithm = decode("54223049", 88);
					byte[] signature = packageInfo.signatures[0].toByteArray();
					byte[] digest = MessageDigest.getInstance(algorithm).digest(signature);
					StringBuilder localStringBuilder = new StringBuilder();
					// Two lowercase hex digits per digest byte
					for (byte b : digest) {
						// OR-ing 0x100 forces three hex digits so substring keeps the leading
						// zero, e.g. byte 0x0a gives "10a" and then "0a".
						localStringBuilder.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
					}
					signatureHash = localStringBuilder.toString();
				}
			}
			boolean isEmpty;
			// Any failure here, including the cast or the remote call, is caught below and returns
			// null.
			String result = ((IdentifierService.Stub.Proxy) remoteService).query(packageName, signatureHash, methodName);
			isEmpty = TextUtils.isEmpty(result);
			// Empty results become null so callers test a single value.
			if (isEmpty) {
				return null;
			}
			return result;
		} catch (Throwable e) {
			return null;
		}
	}

	private static String queryIfBound(final Context context, final String method) {
		// Stays null until onServiceBound runs.
		if (remoteService == null) {
			return null;
		}
		return querySignature(context, method);
	}

	@Override
	public final String getToken() {
		return queryIfBound(context, decode("433d3021", 77));
	}

	@Override
	public final String getServiceName() {
		return decode("48302f30", 78);
	}

	@Override
	public final String getId() {
		return queryIfBound(context, decode("485b5d4c", 32));
	}

	@Override
	public final String getExtra() {
		return queryIfBound(context, decode("461f1706", 106));
	}

	@Override
	public final Intent createIntent() {
		final Intent intent = new Intent();
		intent.setComponent(new ComponentName(decode("642c2263662d3c2d35317e613f352b272d", 65), decode("645856171259485941450a154b415f53591e3379555f4e495b4b7e6243504b5e52", 53)));
		intent.setAction(decode("6602171d0601404d0c0243460d1c0d15115e411f150b070d4a611f150b11160d1b0c1617041f0a06", 97));
		return intent;
	}

	@Override
	public final void onServiceBound(final IBinder service) {
		// Stored in a static field, so one binding serves every instance; the listener is notified
		// only after it is set.
		remoteService = IdentifierService.Stub.asInterface(service);
		listener.onBound(this);
	}

	@Override
	public final boolean isConnected() {
		// Each check makes a remote id query, so it is as costly as getId.
		return !TextUtils.isEmpty(getId());
	}

	@Override
	public final String getAppKey() {
		return AppContextHolder.getString(decode("75207c712a21383577652e2a3c273b3c7d7c223d2220203f", 92));
	}
}
