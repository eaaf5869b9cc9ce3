/*
 * Supplies, as an InvokeHandler, the PackageInfo for the package name cached by
 * PackageSignatureClient, requesting flag 64 (PackageManager.GET_SIGNATURES); any exception during
 * the lookup yields null.
 */
package cn.zenbedex.android.binder.service;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoProvider implements InvokeHandler {

	private Context context;

	public PackageInfoProvider(Context context) {
		this.context = context;
	}

	@Override
	public final Object invoke() {
		return getPackageInfo();
	}

	private PackageInfo getPackageInfo() {
		try {
			// The cached name must already be set; querySignature stores it before invoking this
			// handler.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(PackageSignatureClient.getCachedPackageName(), 64);
			return packageInfo;
		} catch (Exception e) {
			return null;
		}
	}
}
