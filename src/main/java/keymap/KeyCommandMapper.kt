/*
 * Maps a KeyEvent to a Compose text KeyCommand by checking modifiers from most to least specific:
 * Shift+Ctrl, then Ctrl alone, then Shift alone. Each branch tests the key returned by c_2.a
 * against fixed k0_2 entries. Any unmatched key, and any event without these modifiers, is
 * delegated to defaultSource. defaultSource is built with shortcutModifier.
 */
package keymap

import android.view.KeyEvent
import androidx.compose.foundation.text.KeyCommand
import keymap.k0_2
import keymap.x_2
import keymap.y_2
import input.a_2
import input.b_2
import input.c_2

object KeyCommandMapper {
  private val shortcutModifier: (b_2) -> Boolean = { c_2.b(it.a) }
  private val defaultSource = y_2(shortcutModifier)

  val keyCommands: x_2 = object : x_2 {
    override fun a(event: KeyEvent): KeyCommand? {
      // Shift+Ctrl must be tested before Ctrl alone. Otherwise the Ctrl branch would catch these
      // events and return the plain movement commands instead of their SELECT_ counterparts.
      return if (event.isShiftPressed && event.isCtrlPressed) {
        val key = c_2.a(event)
        when {
          a_2.a(key, k0_2.i)-> KeyCommand.SELECT_LEFT_WORD
          a_2.a(key, k0_2.j)-> KeyCommand.SELECT_RIGHT_WORD
          a_2.a(key, k0_2.k)-> KeyCommand.SELECT_PREV_PARAGRAPH
          a_2.a(key, k0_2.l)-> KeyCommand.SELECT_NEXT_PARAGRAPH
          else -> defaultSource.a(event)
        }
      } else if (event.isCtrlPressed) {
        val key = c_2.a(event)
        when {
          a_2.a(key, k0_2.i)-> KeyCommand.LEFT_WORD
          a_2.a(key, k0_2.j)-> KeyCommand.RIGHT_WORD
          a_2.a(key, k0_2.k)-> KeyCommand.PREV_PARAGRAPH
          a_2.a(key, k0_2.l)-> KeyCommand.NEXT_PARAGRAPH
          a_2.a(key, k0_2.d)-> KeyCommand.DELETE_PREV_CHAR
          a_2.a(key, k0_2.t)-> KeyCommand.DELETE_NEXT_WORD
          a_2.a(key, k0_2.s)-> KeyCommand.DELETE_PREV_WORD
          a_2.a(key, k0_2.h)-> KeyCommand.DESELECT
          else -> defaultSource.a(event)
        }
      } else if (event.isShiftPressed) {
        val key = c_2.a(event)
        when {
          a_2.a(key, k0_2.o)-> KeyCommand.SELECT_HOME
          a_2.a(key, k0_2.p)-> KeyCommand.SELECT_END
          else -> defaultSource.a(event)
        }
      } else {
        // Events with neither Shift nor Ctrl get no mapping of their own here.
        defaultSource.a(event)
      }
    }
  }
}
