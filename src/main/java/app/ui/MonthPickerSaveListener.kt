package app.ui

import android.view.View

/**
 * The calendar month picker's save button (the picker's case, 1, of the shared
 * app.errors.DialogClickHandler).
 */
class MonthPickerSaveListener(val target: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as CalendarMonthDialog).apply {
            // The picked month is delivered before the dialog closes.
            onMonthSelected?.invoke(binding.scrollPicker.getCurrentSelected())
            dismissDialog()
        }
    }
}
