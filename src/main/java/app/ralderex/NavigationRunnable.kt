/*
 * Runnable that dispatches on taskType. With 0 it calls a() on field a of a room b_2 target. With
 * 1 it notifies a WebPageFragment that its page is hidden. With 2 it acts on the gesture handler
 * inside a GestureRecognizerHolder. Any other value calls e(-1) on the UI implementation of a
 * UIManagerModule.
 */
package app.ralderex

import com.facebook.react.uimanager.UIManagerModule
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import com.swmansion.gesturehandler.GestureHandler
import gesture.GestureRecognizerHolder
import java.util.Collections

/**
 * 通用 Runnable，按 taskType 分发不同的异步任务。
 */
class NavigationRunnable(
    @JvmField val target: Any,
    @JvmField val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            else -> run3()
        }
    }

    private fun run0() {
        val callback = (target as androidx.room.b_2).a
        Collections.emptyList<Any>()
        callback.a()
    }


    private fun run1() {
        val fragment = target as WebPageFragment
        fragment.notifyPageHide()
    }

    private fun run2() {
        val handler = target as GestureRecognizerHolder
        // Does nothing when the holder currently has no handler.
        val recognizer: GestureHandler<*> = handler.handler ?: return
        // 仅处理状态为 2 的手势
        if (recognizer.f_3 != 2) return
        // a(false) is called before k() on the same handler, and the calls are made only in that
        // order.
        recognizer.a(false)
        recognizer.k()
    }


    private fun run3() {
        val uiManager = target as UIManagerModule
        uiManager.getUIImplementation().e(-1)
    }
}
