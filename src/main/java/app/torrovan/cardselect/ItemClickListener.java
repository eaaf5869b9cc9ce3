/*
 * Click listener bound to one adapter position. On click it calls onCardSelected with that
 * position on the adapter's listener when one is present, then reports the click to Sensors Data
 * auto-tracking.
 */
package app.torrovan.cardselect;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is created, so it is the position at bind time, not at click time.
     */
    public final int position;
    public final CardAdapter host;

    public ItemClickListener(CardAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (host.listener != null) {
            host.listener.onCardSelected(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
