package com.talrivex.client.intl.common.widget

import android.app.Activity
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The back button of a loading [GlobalPageStatefulView] (its case of the merged
 * app.checkout.ui.DispatchClickListener, which hands that case here).
 */
class LoadingBackClickListener(val stateView: GlobalPageStatefulView) : View.OnClickListener {
    /**
     * Finishes the page only when the back button's context is an Activity; a wrapped context
     * leaves it open.
     */
    override fun onClick(view: View?) {
        stateView.binding?.ivBtnLoadingBack?.context?.let {
            if (it is Activity) {
                it.finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
