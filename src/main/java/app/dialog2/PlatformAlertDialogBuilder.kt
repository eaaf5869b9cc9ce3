/*
 * Collects the title, message, cancel flags and buttons, then builds a PlatformAlertDialog. The
 * texts and flags travel in its arguments, while the buttons are handed over directly.
 */
package app.dialog2

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialog2.PlatformAlertDialog.DialogButton

class PlatformAlertDialogBuilder {

  @JvmField
  var title = ""

  @JvmField
  var message = ""

  @JvmField
  var dismissOnTouchOutside = true

  @JvmField
  var cancelable = true

  @JvmField
  var buttons: Array<DialogButton> = arrayOf()


  fun setTitle(text: String): PlatformAlertDialogBuilder {
    title = text
    return this
  }

  fun setMessage(msgText: String): PlatformAlertDialogBuilder {
    message = msgText
    return this
  }

  fun addButton(text: String, @ColorInt textColor: Int, onClick: ((View) -> Unit)?): PlatformAlertDialogBuilder {
    // Appends by creating a new array; the first button added becomes the left or only button, and
    // the second becomes the right one.
    buttons += DialogButton(text, textColor, onClick)
    return this
  }

  fun build(): DialogFragment {
    val dialog = PlatformAlertDialog()
    val bundle = Bundle()
    bundle.putString("title", title)
    bundle.putString("message", message)
    bundle.putBoolean("dismissOnTouchOutside", dismissOnTouchOutside)
    bundle.putBoolean("cancelable", cancelable)
    dialog.arguments = bundle
    dialog.buttons = buttons
    return dialog
  }

  fun show(fm: FragmentManager, fragmentTag: String): DialogFragment {
    val fragment = fm.findFragmentByTag(fragmentTag)
    if (fragment != null) {
      // An earlier fragment under the same tag is removed, and that removal is queued ahead of the
      // add that show commits.
      fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
    return build().apply {
      show(fm, fragmentTag)
    }
  }
}
