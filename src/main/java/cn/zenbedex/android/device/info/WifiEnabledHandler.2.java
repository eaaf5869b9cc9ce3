package cn.zenbedex.android.device.info;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiEnabledHandler
		implements InvokeHandler
{
	private WifiManager wifiManager;

	public WifiEnabledHandler(WifiManager wifiManager)
	{
		this.wifiManager = wifiManager;
	}

	@Override
	public final Object invoke()
	{
		// The flag is boxed because invoke returns Object; a null manager throws here instead.
		return Boolean.valueOf(this.wifiManager.isWifiEnabled());
	}
}
