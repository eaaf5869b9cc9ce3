/*
 * Provider returning status information from Util.getStatusInfo through one shared instance
 * created when the class loads, letting any Throwable from that call reach the caller of get.
 */
package cn.zenbedex.android.device.device;

import cn.zenbedex.android.device.info.provider.Provider;

final class StatusProvider implements Provider {
	private static StatusProvider INS = new StatusProvider();

	public StatusProvider() {}

	public static StatusProvider getInstance() {
		return INS;
	}

	@Override
	public final Object get() throws Throwable {
		return Util.getStatusInfo();
	}

}
