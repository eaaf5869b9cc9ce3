/*
 * Runnable that, when run, has the source's report object collect from a Collector built for the
 * source's context.
 */
package cn.zenbedex.android.device.device;

final class ReportTask implements Runnable {
	private Util source;
	
	public ReportTask(Util source) {
		this.source = source;
	}
	
	@Override
	public final void run() {
		Util.getReportSource(source).collect(Collector.get(Util.getContext(source), 121));
	}
}
