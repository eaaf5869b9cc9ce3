/*
 * Runnable that dispatches on taskType. With 0 it calls a() on field a of a room b_2 target. With
 * 1 it calls a() on a FetchedAppSettingsManager.a_2. Any other value runs a PtrHeaderResetRunnable
 * for a TalrivexPtrHeaderView.
 */
package app.ralderex

import android.view.View
import com.facebook.internal.FetchedAppSettingsManager
import com.talrivex.client.intl.common.widget.PtrHeaderResetRunnable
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
     * Any taskType other than 0 or 1 resets the header view, which target must be.
     */
    override fun run() {
        when (taskType) {
            0 -> run0()
            1 -> run1()
            else -> PtrHeaderResetRunnable(target as TalrivexPtrHeaderView).run()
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
}
