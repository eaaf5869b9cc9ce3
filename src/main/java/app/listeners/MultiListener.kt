/*
 * Bridges one wrapped object to five listener interfaces, casting it to the type each callback
 * needs: search bar close, latch countdown on task completion, order-list load-more on refresh,
 * captcha failure, and WebView permission results. The longest path is onRequestPermissionsResult,
 * which walks the results, answers a pending location prompt, adds the names of granted WebView
 * resources to f and grants them to the pending request in e, then either requests the queued
 * permissions in j or reports the result as handled.
 */
package app.listeners

import androidx.appcompat.widget.SearchView
import captcha.LatchCallback
import com.geetest.captcha.GTCaptcha4Client
import com.talrivex.client.intl.order.list.store.OrderListStoreViewModel
import com.reactnativecommunity.webview.RNCWebViewManager
import com.swmansion.rnscreens.SearchBarView
import orderlist.OrderLoadMoreListener
import orderlist.StoreOrderListFragment
import permissions.PermissionResultListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import refreshlistener.RefreshListener
import tasks.OnCompleteListener
import tasks.Task
import java.util.concurrent.CountDownLatch

class MultiListener(private val target: Any) :
    SearchView.OnCloseListener,
    OnCompleteListener,
    RefreshListener,
    GTCaptcha4Client.OnFailureListener,
    PermissionResultListener {

    override fun onClose(): Boolean {
        (target as SearchBarView).G("onClose", null)
        // Returning false leaves SearchView's default close behaviour in place.
        return false
    }

    override fun onComplete(task: Task<*>): Any? {
        (target as CountDownLatch).countDown()
        // Only the countdown matters; whether the task succeeded is ignored.
        return null
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh on this list is routed to the load-more handler, with a new
        // OrderLoadMoreListener per call.
        OrderLoadMoreListener(target as StoreOrderListFragment).onLoadMore(refreshLayout as com.scwang.smart.refresh.layout.api.RefreshLayout)
    }

    override fun onFailure(error: String) {
        (target as LatchCallback).finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        val client = target as RNCWebViewManager.e_2
        var handled = false
        // Set before any result is read, so it changes even when permissions is empty.
        client.i = false
        var mediaRequested = false
        // The arrays are walked in parallel by index; grantResults must be at least as long as
        // permissions or indexing throws.
        for (index in permissions.indices) {
            val permission = permissions[index]
            // 0 is PackageManager.PERMISSION_GRANTED; any other value counts as denied.
            val granted = grantResults[index] == 0
            if (permission == "android.permission.ACCESS_FINE_LOCATION") {
                val callback = client.g
                // The location answer is delivered only when both g and h are set, and both are
                // cleared afterwards so the prompt is answered at most once.
                if (callback != null) {
                    val origin = client.h
                    if (origin != null) {
                        if (granted) {
                            callback.invoke(origin, true, false)
                        } else {
                            callback.invoke(origin, false, false)
                        }
                        client.g = null
                        client.h = null
                    }
                }
            }
            if (permission == "android.permission.RECORD_AUDIO") {
                if (granted) {
                    client.f?.add("android.webkit.resource.AUDIO_CAPTURE")
                }
                // A denied media permission still marks media as answered, so the pending request
                // is granted with whatever was allowed, possibly nothing.
                mediaRequested = true
            }
            if (permission == "android.permission.CAMERA") {
                if (granted) {
                    client.f?.add("android.webkit.resource.VIDEO_CAPTURE")
                }
                mediaRequested = true
            }
            if (permission == "android.webkit.resource.PROTECTED_MEDIA_ID") {
                if (granted) {
                    client.f?.add("android.webkit.resource.PROTECTED_MEDIA_ID")
                }
                mediaRequested = true
            }
        }
        // Granting needs both e and f to be non-null; both are then cleared. Example: CAMERA
        // granted and RECORD_AUDIO denied grants only VIDEO_CAPTURE.
        if (mediaRequested) {
            val request = client.e
            if (request != null) {
                val grantedResources = client.f
                if (grantedResources != null) {
                    request.grant(grantedResources.toTypedArray())
                    client.e = null
                    client.f = null
                }
            }
        }
        // remaining permissions are requested next; only an empty queue counts as handled
        if (client.j.isNotEmpty()) {
            client.a(client.j)
        } else {
            handled = true
        }
        return handled
    }
}
