package app.ralderex

import android.view.View
import com.facebook.internal.FetchedAppSettingsManager
import com.talrivex.client.intl.common.widget.TalrivexPtrHeaderView
import java.util.Collections

/**
 * 通用 Runnable，按 taskType 分发视图/渲染相关异步任务。
 */
class ViewUpdateRunnable(
    @JvmField val target: Any,
    @JvmField val taskType: Int
) : Runnable {

    /**
     * Any taskType other than 0 or 1 runs run2, which casts target to the header view.
     */
    override fun run() {
        when (taskType) {
            0 -> run0()
            1 -> run1()
            else -> run2()
        }
    }

    private fun run0() {
        val callback = (target as androidx.room.b_2).a
        Collections.emptyList<Any>()
        callback.a()
    }

    private fun run1() {
        (target as FetchedAppSettingsManager.a_2).a()
    }

    private fun run2() {
        val header = target as TalrivexPtrHeaderView
        // Either view may be null; a missing one is skipped.
        header.progressView.let {
            it?.setVisibility(View.INVISIBLE)
            it?.e()
        }
        header.loadingView.let {
            it?.setVisibility(View.VISIBLE)
        }
    }
}
