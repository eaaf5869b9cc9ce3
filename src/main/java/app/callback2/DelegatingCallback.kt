/*
 * Adapts one stored target object to several unrelated callback interfaces. Each interface method
 * casts target to the type it needs, so a single instance only works for the callbacks whose cast
 * matches target's runtime type, and any other call throws ClassCastException. The cursor mapper
 * fills a map in place, the refresh and web-view callbacks forward to existing handlers, and the
 * task listener turns a pay-readiness check into a boolean callback.
 */
package app.callback2

import android.database.Cursor
import com.google.android.gms.common.api.ApiException
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import app.home.relay.HomeRefreshListener
import app.home.relay.HomeTabFragment
import java.util.HashSet
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.net.Logger
import preview.PreviewRefresher
import refresh.OnEventListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import tasks.PendingTask
import tasks.TaskCompleteListener

class DelegatingCallback(@JvmField val target: Any)
    : PreviewRefresher.Mapper, OnRefreshListener, TaskCompleteListener<Any?>,
    OnEventListener, ThreeDS2WebViewClient.OnHtmlSubmitListener {

    override fun apply(cursor: Any): Any? {
        // The map is mutated in place and nothing is returned, so the caller must read results
        // from its own map.
        val data = target as MutableMap<Long, MutableSet<PreviewRefresher.KeyValue>>
        val cur = cursor as Cursor
        while (cur.moveToNext()) {
            val index = cur.getLong(0)
            // Rows sharing the same column-0 id are grouped into one set. For example, two rows
            // with id 5 give a single entry 5 holding two pairs built from columns 1 and 2.
            val entry = data[index] ?: HashSet<PreviewRefresher.KeyValue>().also { data[index] = it }
            entry.add(PreviewRefresher.KeyValue(cur.getString(1), cur.getString(2)))
        }
        return null
    }

    override fun onRefresh(e: RefreshLayout) {
        HomeRefreshListener(target as HomeTabFragment).onRefresh(e)
    }

    override fun onComplete(task: PendingTask<Any?>) {
        val callback = target as (Boolean) -> Unit
        val result: Boolean
        val tag = "RazerGooglePay"
        val TAG_LEVEL = "isReadyToPayRequest "
        try {
            // getResult with ApiException rethrows that exception type, so the catch below sees
            // it. A successful result is logged and then passed on unchanged.
            result = task.getResult(ApiException::class.java) as Boolean
            val logger = Logger.instance
            logger.tag(tag)
            logger.log(TAG_LEVEL + result)
            callback.invoke(result)
        } catch (exception: ApiException) { //处理 GMS 接口异常。
            val logger = Logger.instance
            logger.tag(tag)
            logger.error(exception)
            // Failure is reported as not ready rather than propagated, so the callback is invoked
            // on both paths.
            callback.invoke(false)
        }
    }

    override fun onHtmlSubmit(html: String?) {
        ChallengeZoneWebView.a(target as ChallengeZoneWebView, html)
    }
}
