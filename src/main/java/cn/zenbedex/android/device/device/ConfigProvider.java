/*
 * Supplies configuration information from Util.getConfigInfo through the Provider interface, with
 * getInstance returning one shared instance created when the class loads.
 */
package cn.zenbedex.android.device.device;

import cn.zenbedex.android.device.info.provider.Provider;

final class ConfigProvider implements Provider {
	private static ConfigProvider INS = new ConfigProvider();

	public ConfigProvider() {}

	public static ConfigProvider getInstance() {
		return INS;
	}

	@Override
	public final Object get() {
		return Util.getConfigInfo();
	}
}
