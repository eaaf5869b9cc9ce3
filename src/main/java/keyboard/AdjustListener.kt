package keyboard

import com.blankj.utilcode.util.KeyboardUtils

/**
 * Moves the adjuster's translated view when the keyboard comes up or goes: with the keyboard up
 * the distance FocusAdjustRunnable measures is applied once layout has settled; with it gone
 * the view goes back to 0.
 */
class AdjustListener(private val adjuster: KeyboardAdjuster) : KeyboardUtils.OnSoftInputChangedListener {
    override fun onSoftInputChanged(height: Int) {
        if (height > 0) {
            adjuster.mainHandler.post(FocusAdjustRunnable(adjuster))
        } else {
            KeyboardAdjuster.translate(adjuster, 0)
        }
    }
}
