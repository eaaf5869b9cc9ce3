package cn.zenbedex.android.device.collect;

import cn.zenbedex.android.device.info.provider.Provider;
import cn.zenbedex.android.forwarder.ReportSender;

/**
 * Provider wrapping a ReportSender; each get() reads through Util again, and whatever Util throws
 * passes to the caller.
 */
final class DeferredSupplier implements Provider {
    private ReportSender reportSender;

    private DeferredSupplier(ReportSender rs) {
        reportSender = rs;
    }

    /**
     * The sender is stored as passed, with no null check.
     */
    public static DeferredSupplier create(ReportSender rs) {
        return new DeferredSupplier(rs);
    }

    @Override
    public final Object get() throws Throwable {
        return Util.readFromSender(reportSender);
    }
}
