package cn.zenbedex.android.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler
		implements InvokeHandler
{
	private Context context;

	public PackageInfoHandler(Context context)
	{
		this.context = context;
	}

	/**
	 * Any failure of the package manager lookup is swallowed and yields null, so callers must
	 * handle a null result.
	 */
	private PackageInfo getPackageInfo()
	{
		try
		{
			// Flag 0 asks for package info without optional extra fields.
			return this.context.getApplicationContext().getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
		}
		catch (Exception e) {}
		return null;
	}

	@Override
	public final Object invoke()
	{
		return getPackageInfo();
	}
}
