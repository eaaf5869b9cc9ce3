/*
 * Looks up one package's PackageInfo, including its signatures, when called through the
 * InvokeHandler interface, using the context and package name fixed at construction.
 */
package cn.zenbedex.android.device.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler implements InvokeHandler {
	private Context context;
	private String packageName;
	public PackageInfoHandler(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}
	/**
	 * Any exception from the lookup, such as PackageManager.NameNotFoundException for a package
	 * that is not installed, is swallowed and yields null, so callers of invoke must handle a null
	 * result.
	 */
	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
		} catch (Exception e) {
			return null;
		}
	}
	@Override
	public final Object invoke() {
		return getPackageInfo();
	}
}
