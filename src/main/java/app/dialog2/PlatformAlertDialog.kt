/*
 * An alert dialog with a title, a message and one or two buttons, filled from its arguments bundle
 * and the buttons array. setupView reads the title and message from arguments. It then shows
 * either the single-button view or the left/right pair, wiring each to a listener that runs the
 * button's action and dismisses the dialog. Cancel behaviour and width come from overrides that
 * BaseDialogFragment.onStart reads.
 */
package app.dialog2

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.talrivex.client.i.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PlatformAlertDialog : BaseDialogFragment(R.layout.platform_alert_dialog_layout) {

  /**
   * One button of the dialog: its text, its text color (0 keeps the layout's color) and the action
   * run on a click before the dialog dismisses.
   */
  class DialogButton(val text: String, @ColorInt val textColor: Int = 0, val onClick: ((View) -> Unit)? = null)

  /**
   * Set directly by the builder after construction and not written to arguments; with no buttons,
   * setupView dismisses the dialog.
   */
  var buttons: Array<DialogButton> = arrayOf()

  /**
   * getBoolean yields false for a missing key, so the default true applies only when there are no
   * arguments at all.
   */
  override fun isDialogCancelable(): Boolean = arguments?.getBoolean("cancelable") ?: true

  override fun isCanceledOnTouchOutside(): Boolean = arguments?.getBoolean("dismissOnTouchOutside") ?: true

  /**
   * Returns a pixel width: 80% of the screen, capped at the dimension. Example: a 1080 px screen
   * gives 864, and a 600 px dimension caps that to 600, which the base treats as px because it
   * exceeds 1.
   */
  override fun getWidthRatio(): Float {
    val dimension = resources.getDimension(R.dimen.platformMaxAlertDialogWidth)
    val ratio = Resources.getSystem().displayMetrics.widthPixels * 0.8f
    return if (ratio > dimension) dimension else ratio
  }

  override fun setupView(view: View) {
    view.outlineProvider = DialogOutlineProvider(this)
    // Clips the root view to the outline that DialogOutlineProvider supplies.
    view.clipToOutline = true

    val data = arguments
    if (data != null) {
      view.findViewById<TextView>(R.id.tv_dialog_title).text = data.getString("title")
      view.findViewById<TextView>(R.id.tv_dialog_message).text = data.getString("message")

      val buttons = buttons
      if (buttons.isEmpty()) {
        // Dismissed before any button is wired, so no dialog is left without actions.
        dismiss()
        return
      }

      val leftTV = view.findViewById<TextView>(R.id.btn_dialog_left)
      val rightTV = view.findViewById<TextView>(R.id.btn_dialog_right)
      val dividerLineLc = view.findViewById<View>(R.id.btn_dialog_divider_line)
      val onlyOneTV = view.findViewById<TextView>(R.id.btn_dialog_only_one)

      // One button uses the full-width view. Two or more use the left/right pair, and any button
      // past the second is ignored.
      if (buttons.size <= 1) {
        leftTV.visibility = View.GONE
        rightTV.visibility = View.GONE
        dividerLineLc.visibility = View.GONE
        onlyOneTV.visibility = View.VISIBLE

        if (buttons.isNullOrEmpty()) {
          onlyOneTV.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
          }
        } else {
          onlyOneTV.text = buttons[0].text
          onlyOneTV.setOnClickListener(OnlyOneButtonClickListener(buttons, onlyOneTV, this))
          if (buttons[0].textColor != 0) {
            onlyOneTV.setTextColor(buttons[0].textColor)
          }
        }
      } else {
        leftTV.visibility = View.VISIBLE
        rightTV.visibility = View.VISIBLE
        dividerLineLc.visibility = View.VISIBLE
        onlyOneTV.visibility = View.GONE
        leftTV.text = buttons[0].text

        leftTV.setOnClickListener(LeftButtonClickListener(buttons, leftTV, this))
        if (buttons[0].textColor != 0) {
          leftTV.setTextColor(buttons[0].textColor)
        }

        rightTV.text = buttons[1].text
        rightTV.setOnClickListener(RightButtonClickListener(buttons, rightTV, this))
        if (buttons[1].textColor != 0) {
          rightTV.setTextColor(buttons[1].textColor)
        }
      }

    }
  }

}
