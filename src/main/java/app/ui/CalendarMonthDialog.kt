package app.ui

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import app.dialog2.BaseBottomSheetDialog
import app.errors.DialogClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.mine.databinding.DialogSelectCalendarMonthBinding
import app.util.DensityUtils
import sf.MaterialShapeDrawable
import sf.ShapeAppearanceModel
import sf.h_2
import com.lorsalin.lib.lki18n.LKI18nKit

class CalendarMonthDialog: BaseBottomSheetDialog(R.layout.dialog_select_calendar_month) {

    /**
     * Set in setupView; reading it earlier throws.
     */
    lateinit var binding: DialogSelectCalendarMonthBinding

    /**
     * Fill the items and selectedIndex before setupView runs, since the picker copies them only
     * there.
     */
    val monthItems = ArrayList<String>()

    var selectedIndex: Int = 0

    override fun setupView(view: View) {
        binding = DialogSelectCalendarMonthBinding.bind(view)

        // Filled background with rounded corners for the save button
        val button = binding.button
        // Radius 27 dp on a pill button.
        val buttonRadius = DensityUtils.dp(27f)
        val buttonShapeBuilder = ShapeAppearanceModel.Builder()
        buttonShapeBuilder.d(h_2())
        buttonShapeBuilder.c(buttonRadius)
        val buttonBackground = MaterialShapeDrawable(ShapeAppearanceModel(buttonShapeBuilder))
        buttonBackground.setTint(Color.parseColor("#0022AB"))
        buttonBackground.setPaintStyle(Paint.Style.FILL)
        button.background = buttonBackground

        // Sets the button label from a localised string key, with a default value.
        binding.button.text = LKI18nKit.getString("save", "----")

        // The close button goes through ButtonClickListener type 0, which calls v().
        binding.close.setOnClickListener(ButtonClickListener(this, 0))

        binding.scrollPicker.setItems(monthItems, selectedIndex)

        // The save button is handled by DialogClickHandler type 1.
        binding.button.setOnClickListener(DialogClickHandler(this, 1))

        // White filled background with two rounded corners for the sheet
        val root = binding.root
        // Only the two top corners are rounded, 20 dp, so the sheet meets the bottom edge square.
        val rootRadius = DensityUtils.dp(20f)
        val rootShapeBuilder = ShapeAppearanceModel.Builder()
        rootShapeBuilder.i(h_2())
        rootShapeBuilder.k(h_2())
        rootShapeBuilder.j(rootRadius)
        rootShapeBuilder.l(rootRadius)
        val rootBackground = MaterialShapeDrawable(ShapeAppearanceModel(rootShapeBuilder))
        rootBackground.setTint(Color.WHITE)
        rootBackground.setPaintStyle(Paint.Style.FILL)
        root.background = rootBackground

        (dialog as BottomSheetDialog).b().C(false)
    }

    var onMonthSelected: ((index: Int) -> Unit)? = null
}
