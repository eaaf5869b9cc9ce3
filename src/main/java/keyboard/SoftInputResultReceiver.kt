package keyboard

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Handed to InputMethodManager.showSoftInput as utilcode's KeyboardUtils does: when the keyboard
 * stayed or went hidden, it is toggled so that it shows.
 */
class SoftInputResultReceiver(handler: Handler) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
            || resultCode == InputMethodManager.RESULT_HIDDEN) {
            KeyboardUtils.toggleSoftInput()
        }
    }
}
