/*
 * Shows a bottom sheet for picking one entry of monthItems, with a close button, a scroll picker
 * and a save button. setupView passes monthItems and selectedIndex to the picker once, so callers
 * set them before the view is created. Later changes are not shown. Both buttons get listeners
 * built with this dialog. onMonthSelected holds an optional callback that takes a month index.
 */
package app.ui

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import app.dialog2.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.mine.databinding.DialogSelectCalendarMonthBinding
import app.util.DensityUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.lorsalin.lib.lki18n.LKI18nKit

class CalendarMonthDialog: BaseBottomSheetDialog(R.layout.dialog_select_calendar_month) {

    /**
     * Assigned in setupView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogSelectCalendarMonthBinding

    val monthItems = ArrayList<String>()

    /**
     * Position in monthItems that the picker starts on; the default 0 selects the first entry.
     */
    var selectedIndex: Int = 0

    override fun setupView(view: View) {
        binding = DialogSelectCalendarMonthBinding.bind(view)

        // Filled background with rounded corners for the save button
        val button = binding.button
        val buttonRadius = DensityUtils.dp(27f)
        val buttonShapeBuilder = ShapeAppearanceModel.Builder()
        buttonShapeBuilder.setAllCorners(RoundedCornerTreatment())
        // The same DensityUtils.dp(27f) size is used for all four corners, so the button gets
        // evenly rounded ends.
        buttonShapeBuilder.setAllCornerSizes(buttonRadius)
        val buttonBackground = MaterialShapeDrawable(buttonShapeBuilder.build())
        buttonBackground.setTint(Color.parseColor("#0022AB"))
        buttonBackground.setPaintStyle(Paint.Style.FILL)
        button.background = buttonBackground

        binding.button.text = LKI18nKit.getString("save", "----")

        // The close button closes the picker.
        binding.close.setOnClickListener(MonthPickerCloseListener(this))

        // The list and index are read only here, so values set after this call do not reach the
        // picker.
        binding.scrollPicker.setItems(monthItems, selectedIndex)

        // The save button hands the picked month on and closes the picker.
        binding.button.setOnClickListener(MonthPickerSaveListener(this))

        // White filled background with two rounded corners for the sheet
        val root = binding.root
        val rootRadius = DensityUtils.dp(20f)
        val rootShapeBuilder = ShapeAppearanceModel.Builder()
        // Only the top two corners are rounded, so the bottom edge stays square.
        rootShapeBuilder.setTopLeftCorner(RoundedCornerTreatment())
        rootShapeBuilder.setTopRightCorner(RoundedCornerTreatment())
        rootShapeBuilder.setTopLeftCornerSize(rootRadius)
        rootShapeBuilder.setTopRightCornerSize(rootRadius)
        val rootBackground = MaterialShapeDrawable(rootShapeBuilder.build())
        rootBackground.setTint(Color.WHITE)
        rootBackground.setPaintStyle(Paint.Style.FILL)
        root.background = rootBackground

        (dialog as BottomSheetDialog).behavior.isDraggable = false
    }

    /**
     * Null until a caller sets it.
     */
    var onMonthSelected: ((index: Int) -> Unit)? = null
}
