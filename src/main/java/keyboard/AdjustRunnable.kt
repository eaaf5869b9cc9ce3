/*
 * Dispatches on type: 0 runs FocusAdjustRunnable on a KeyboardAdjuster owner; any other value
 * calls CFABase.a on owner.
 */
package keyboard

import com.quamera.nofsdk.request.CFABase

class AdjustRunnable(
    val owner: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> FocusAdjustRunnable(owner as KeyboardAdjuster).run()

            else -> CFABase.a(owner as CFABase)
        }
    }
}
