package com.talrivex.client.intl.order.detail.store

import androidx.lifecycle.Observer
import app.storeorder.detail.GetAuthorizeInfoAction
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.webdialog.WebDialogService
import wk.PopupTracker

/**
 * The store order detail's popup: its case of the shared app.observer.DispatchingObserver, which hands
 * that case here.
 */
class OrderDetailPopupObserver(val activity: OrderDetailStoreActivity) : Observer<Map<String, Any?>?> {
    override fun onChanged(value: Map<String, Any?>?) {
        val params = value as MutableMap<String, Any?>
        // Tracked before any check, so popups that are never shown are still reported.
        PopupTracker.track("8", params)

        val url = params["popupLinkUrl"]
        // 检查isPop，为1时才显示
        if (1 == params["isPop"]) {
            if (url is String) {
                // An existing subscription means a dialog is already open, so repeated
                // emissions show nothing.
                if (activity.subscription == null) {
                    val webDialogService =
                        ARouter.getInstance()
                            .navigation(WebDialogService::class.java) as WebDialogService?
                    activity.subscription = webDialogService?.showWebDialog(
                        activity.supportFragmentManager,
                        url,
                        { true }
                    )

                    // Runs GetAuthorizeInfoAction when the web dialog closes; skipped
                    // if no WebDialogService was registered.
                    activity.subscription?.setOnDismissCallback(
                        GetAuthorizeInfoAction(activity)
                    )
                }

            }


        }
        return
    }
}
