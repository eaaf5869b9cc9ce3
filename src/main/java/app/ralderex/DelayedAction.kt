/*
 * Runnable that chooses an action by taskType: 0 calls a() on field a of a room b_2 target, and
 * every other value opens the soft keyboard on the code input of a CheckDigitCodeActivity. The
 * target must match the type the chosen branch casts to, or the cast throws ClassCastException.
 */
package app.ralderex

import android.os.Handler
import android.view.inputmethod.InputMethodManager
import appcontext.AppContextHolder
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.databinding.ActivityCheckDigitCodeBinding
import keyboard.SoftInputResultReceiver
import java.util.Collections

/**
 * 通用 Runnable，按 taskType 分发不同的异步任务（含键盘控制）。
 */
class DelayedAction(
    @JvmField val target: Any,
    @JvmField val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> run0()
            else -> run1()
        }
    }

    private fun run0() {
        val callback = (target as androidx.room.b_2).a
        Collections.emptyList<Any>()
        callback.a()
    }


    private fun run1() {
        val activity = target as CheckDigitCodeActivity
        val inputView = (activity.binding as ActivityCheckDigitCodeBinding).etRealCode
        // Throws a RuntimeException when the holder's application context has not been set yet.
        val context = AppContextHolder.appContext
            ?: throw RuntimeException("application use illegal, init() first")
        val manager: InputMethodManager =
            context.getSystemService("input_method") as InputMethodManager
        // The view is made focusable and focused before the keyboard is requested, because
        // showSoftInput acts only on the view that has focus.
        inputView.setFocusable(true)
        inputView.setFocusableInTouchMode(true)
        inputView.requestFocus()

        // The no-argument Handler binds to the calling thread's Looper, so this branch must run on
        // a thread that has one.
        val handler = Handler()
        manager.showSoftInput(inputView, 0, SoftInputResultReceiver(handler))
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
}
