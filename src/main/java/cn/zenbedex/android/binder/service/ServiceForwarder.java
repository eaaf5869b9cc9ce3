/*
 * Binds a RemoteIdService through an intent limited to one package and forwards token, id and
 * support queries to it. onServiceBound wraps the binder, using a same-process implementation when
 * queryLocalInterface finds one and a proxy otherwise, and stores it in this instance before
 * notifying the listener. Until then the getters return null or false, and any Throwable from a
 * remote call maps to the same values. getExtra returns null in every case.
 */
package cn.zenbedex.android.binder.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import cn.zenbedex.android.remote.binding.ServiceCallback2;
import cn.zenbedex.android.remote.binding.ServiceConfig;

import sx.RemoteIdService;

public final class ServiceForwarder extends ServiceCallback2 {

	private RemoteIdService remoteService;

	public ServiceForwarder(Context context, ServiceConfig config) {
		super(context, config);
	}

	// Hex-decodes the input and undoes a chained XOR keyed by the given value.
	private static String decode(final String hex, final int key) {
		String s = "";
		try {
			final int l = hex.length() / 2;
			final char[] hexChars = hex.toCharArray();
			final byte[] decoded = new byte[l];
			for (int i = 0; i < l; i++) {
				final int idx = i << 1;
				final int first = ("0123456789abcdef").indexOf(hexChars[idx]) << 4;
				final int second = ("0123456789abcdef").indexOf(hexChars[idx + 1]);
				decoded[i] = (byte) (first | second);
			}
			// Same scheme as in PackageSignatureClient but with different constants, so strings
			// encoded for one class do not decode in the other.
			final byte k = (byte) (0x50 ^ key);
			decoded[0] = (byte) (0x29 ^ decoded[0]);
			byte prev = decoded[0];
			for (int i = 1; i < decoded.length; i++) {
				decoded[i] = (byte) (prev ^ decoded[i] ^ k);
				prev = decoded[i];
			}
			s = new String(decoded, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Empty input fails at decoded[0] and returns an empty string.
			return "";
		}
		return s;
	}

	@Override
	public final String getToken() {
		// Null until onServiceBound has stored a service.
		return (remoteService != null) ? queryService(remoteService) : null;
	}

	private static String queryService(RemoteIdService service) {
		try {
			String token = service.getToken();
			return token;
		} catch (Throwable e) {
			return null;
		}
	}

	@Override
	public final String getServiceName() {
		return decode("6f5e7d6a6262", 58);
	}

	@Override
	public final String getId() {
		return (remoteService != null) ? queryId(remoteService) : null;
	}

	private static String queryId(final RemoteIdService service) {
		try {
			String id = service.getId();
			return id;
		} catch (Throwable e) {
			return null;
		}
	}

	@Override
	public final String getExtra() {
		// This service offers no extra value.
		return null;
	}

	@Override
	public final Intent createIntent() {
		Intent localIntent = new Intent(decode("4847425e554e4502155e5f4c57424e03074a5f554e49080b565a", 24));
		// Setting the package makes the action intent explicit enough for Android to bind a
		// service with it.
		localIntent.setPackage(decode("4a6866272b6b6e727962692e29757360717f79", 52));
		return localIntent;
	}

	@Override
	public final void onServiceBound(final IBinder service) {
		int state = RemoteIdService.Stub.flag;
		RemoteIdService remote;
		// A null binder stores null, so later queries return null or false instead of failing.
		if (service == null) {
			remote = null;
		} else {
			IInterface localInterface = service.queryLocalInterface(RemoteIdService.Stub.decode("68313f7e7232372b203b3077702c2a39282620615a102a1d1b383d2138312a", 116));
			// queryLocalInterface returns a non-null object only when the service lives in this
			// process; otherwise calls go through the proxy over the binder.
			remote = (localInterface != null && localInterface instanceof RemoteIdService) ? (RemoteIdService) localInterface : new RemoteIdService.Stub.Proxy(service);
		}
		this.remoteService = remote;
		listener.onBound(this);
	}

	@Override
	public final boolean isConnected() {
		// Reports the remote support flag; any remote failure counts as not connected.
		return (remoteService != null) ? queryBound(remoteService) : false;
	}

	private static boolean queryBound(RemoteIdService service) {
		try {
			boolean result = service.isSupported();
			return result;
		} catch (Throwable e) {
			return false;
		}
	}
}
