/*
 * Click listener that calls onAddClick on the adapter's listener when one is set. It then reports
 * the click to Sensors Data auto-tracking.
 */
package app.torrovan.cardselect;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelClickListener implements View.OnClickListener {
    public final CardAdapter host;

    public CancelClickListener(CardAdapter host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (host.listener != null) {
            host.listener.onAddClick();
        }
        // Tracking runs even when no listener is set, so every click is still recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
