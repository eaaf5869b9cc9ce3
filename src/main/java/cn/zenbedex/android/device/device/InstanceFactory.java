/*
 * Provider whose get delegates to Util.getInstanceInfo, letting any Throwable from that call reach
 * the caller; getInstance creates a fresh object each time.
 */
package cn.zenbedex.android.device.device;

import cn.zenbedex.android.device.info.provider.Provider;

final class InstanceFactory implements Provider {
	private InstanceFactory(){}
	public static InstanceFactory getInstance() {
		return new InstanceFactory();
	}
	
	@Override
	public final Object get() throws Throwable {
		return Util.getInstanceInfo();
	}
}
