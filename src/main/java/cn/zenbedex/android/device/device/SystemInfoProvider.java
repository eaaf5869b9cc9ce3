/*
 * Provider returning system information from Util.getSystemInfo; getInstance hands out one shared
 * instance created when the class loads, and get declares no checked exceptions.
 */
package cn.zenbedex.android.device.device;

import cn.zenbedex.android.device.info.provider.Provider;

final class SystemInfoProvider implements Provider {
	private static SystemInfoProvider INS = new SystemInfoProvider();
	public SystemInfoProvider() {}
	public static SystemInfoProvider getInstance() {
		return INS;
	}
	
	@Override
	public final Object get() {
		return Util.getSystemInfo();
	}
	
}
