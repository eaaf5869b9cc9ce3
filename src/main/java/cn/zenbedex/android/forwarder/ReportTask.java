/*
 * Runnable that, when executed, passes the value ReportSender.build makes from the held sender to
 * the held item's report method.
 */
package cn.zenbedex.android.forwarder;

import cn.zenbedex.android.forwarder.provider.Item;

final class ReportTask implements Runnable {

    private ReportSender sender;
    private Item item;

    public ReportTask(final ReportSender sender, final Item item) {
        this.sender = sender;
        this.item = item;
    }

    @Override
    public final void run() {
        item.report(ReportSender.build(this.sender));
    }

}
