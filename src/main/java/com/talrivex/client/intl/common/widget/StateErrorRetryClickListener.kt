package com.talrivex.client.intl.common.widget

import android.view.View
import android.widget.Toast
import app.common.NetworkUtil
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The retry button of a [StateErrorView]: the error view's case of the shared
 * home.welcome.ActionClickListener, which hands that case here.
 */
class StateErrorRetryClickListener(val errView: StateErrorView, val retry: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        // Offline taps only show a toast; retry runs only when connected.
        if (!NetworkUtil.isConnected(errView.context)) {
            Toast.makeText(errView.context, LKI18nKit.getString("internet_disconnected", "----"), Toast.LENGTH_SHORT).show()
        } else retry()
    }
}
