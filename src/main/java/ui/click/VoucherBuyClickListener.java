/*
 * Shared click handler that opens the voucher purchase route through ARouter with no extras, then
 * reports the click to Sensors analytics. The single INSTANCE can be set on any number of views.
 */
package ui.click;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class VoucherBuyClickListener implements View.OnClickListener {
    public static final VoucherBuyClickListener INSTANCE = new VoucherBuyClickListener();

    @Override
    public final void onClick(View view) {
        int requestCode = VoucherOrderFragment.requestCode;
        ARouter.getInstance()
                .build("/voucher/buy")
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
