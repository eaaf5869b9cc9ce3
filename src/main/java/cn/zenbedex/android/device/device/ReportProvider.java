/*
 * Provider exposing report information from Util.getReportInfo through one instance created when
 * the class loads, letting any Throwable from that call reach the caller.
 */
package cn.zenbedex.android.device.device;

import cn.zenbedex.android.device.info.provider.Provider;

final class ReportProvider implements Provider {
	private static ReportProvider INSTANCE = new ReportProvider();

	public ReportProvider() {}

	public static ReportProvider getInstance() {
		return INSTANCE;
	}

	@Override
	public final Object get() throws Throwable {
		return Util.getReportInfo();
	}
}
