/*
 * Passes clicks on a TorrovanButton to its listener while the button is selected and a listener is
 * set, then reports each click to Sensors Data tracking.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TorrovanButtonClickListener implements View.OnClickListener {

    public final TorrovanButton button;

    public TorrovanButtonClickListener(TorrovanButton button) {
        this.button = button;
    }


    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (button.selected && button.listener != null) {
            button.listener.onAction();
        }
        // Runs whether or not the action fired, so ignored clicks are tracked too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
