/*
 * Click listener whose behaviour depends on kind: kind 0 only records the click with the analytics
 * auto-track helper, while any other kind first routes to the invalid voucher page and then
 * records the click.
 */
package app.discount.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import com.alibaba.android.arouter.launcher.ARouter;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Shared instances cover kinds 0 and 1.
     */
    public static final NoOpClickListener discountClickListener = new NoOpClickListener(0);
    public static final NoOpClickListener invalidVoucherClickListener = new NoOpClickListener(1);

    public final int kind;

    public NoOpClickListener(int i) {
        this.kind = i;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            // Every kind other than 0 lands here, so navigation happens before tracking.
            default: {
                ARouter.getInstance().build("/voucher/invalid").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
