/*
 * An inline value class around an Android KeyEvent, with a readable toString.
 */
package input

import android.view.KeyEvent

@JvmInline
value class KeyEventWrapper(
    val event: KeyEvent
) {
    override fun toString() = "KeyEvent(nativeKeyEvent=$event)"
}
