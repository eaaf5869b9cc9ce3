/*
 * Bottom-sheet dialog that shows a nutrition table. The caller fills titleText, the two package
 * values and nutritionItems before the dialog is shown. setupView then styles the sheet, sets
 * localized labels, decides which value columns need a header, and inflates one row view per item
 * into nutritionList. onStart caps the list height for long lists and opens the sheet fully
 * expanded. Touches outside the sheet do not close it, and the close and done buttons are both
 * wired to DialogDismissClick.
 */
package app.productdetail.listeners

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dialog2.BaseBottomSheetDialog
import app.text.ShapeBackgrounds
import app.util.DensityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrivex.client.intl.common.sugar.NutritionObj
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.productdetail.databinding.DialogNutritionInfoBinding
import com.talrivex.client.intl.productdetail.databinding.DialogNutritionItemBinding
import com.google.android.material.R

class NutritionInfoDialog : BaseBottomSheetDialog(com.talrivex.client.i.R.layout.dialog_nutrition_info) {

    lateinit var binding: DialogNutritionInfoBinding

    /**
     * These plain values are read once in setupView, so changes made after the view is built are
     * not shown.
     */
    var titleText = ""
    var packageNumValue = ""
    var packageSizeValue = ""
    var nutritionItems: ArrayList<NutritionObj> = arrayListOf()

    override fun isCanceledOnTouchOutside() = false

    override fun setupView(view: View) {

        binding = DialogNutritionInfoBinding.bind(view)

        ShapeBackgrounds.setSolidBackground(binding.done, DensityUtils.dpToPxFloat(27f), Color.parseColor("#0A2DB8"))
        ShapeBackgrounds.setSolidBackground(binding.root, DensityUtils.dpToPxFloat(20f), Color.WHITE)

        binding.done.setOnClickListener(DialogDismissClick(this@NutritionInfoDialog))

        binding.close.setOnClickListener(DialogDismissClick(this@NutritionInfoDialog))

        binding.title.text = titleText
        binding.packageNumText.text = I18n.getString("detail_sugar_serving_per_package")
        binding.packageNum.text = packageNumValue
        binding.packageSizeText.text = I18n.getString("detail_sugar_serving_size")
        binding.packageSize.text = packageSizeValue
        binding.listTitleItems.text = I18n.getString("detail_sugar_items")
        binding.listTitleServing.text = I18n.getString("detail_sugar_per_serving")
        binding.listTitleContent.text = I18n.getString("detail_sugar_per_ml")
        binding.done.text = I18n.getString("common_done")

        // In the first pass, a column header is shown when at least one item has a non-empty value
        // for it, and the loop stops once both are found. Otherwise the headers keep the layout's
        // visibility.
        var showServingTitle = false
        var showContentTitle = false
        for (data in nutritionItems) {
            // 只要有一个或者多个 itemViewModel 有 serving，说明要显示 serving 列标题
            if (data.contentPerServing.isNullOrEmpty().not() && !showServingTitle) {
                showServingTitle = true
            }

            // 只要有一个或者多个 itemViewModel 有 content，说明要显示 content 列标题
            if (data.content.isNullOrEmpty().not() && !showContentTitle) {
                showContentTitle = true
            }

            // 两个同时为 true，可以直接退出循环（优化）
            if (showServingTitle && showContentTitle) {
                break
            }
        }
        if (showServingTitle) binding.listTitleServing.visibility = View.VISIBLE
        if (showContentTitle) binding.listTitleContent.visibility = View.VISIBLE

        for (data in nutritionItems) {
            val itemBinding = DialogNutritionItemBinding.inflate(LayoutInflater.from(context))

            // Items flagged "1" get a leading tab and a lighter grey name.
            if (data.indentDisplayFlag == "1") {
                itemBinding.name.text = "	${data.nutritionFactsName}"
                itemBinding.name.setTextColor(Color.parseColor("#858585"))
            } else {
                itemBinding.name.text = data.nutritionFactsName
                itemBinding.name.setTextColor(Color.parseColor("#333333"))
            }

            // The value and unit are joined with no space, e.g. "12" and "g" give "12g". An empty
            // value leaves the cell untouched.
            if (data.contentPerServing.isNullOrEmpty().not()) {
                itemBinding.serving.text = "${data.contentPerServing}" + data.unitName
            }

            // When any item has content, every row shows the content cell, blank or not. Otherwise
            // the cell is GONE on every row.
            if (showContentTitle) {
                if (data.content.isNullOrEmpty().not()) {
                    itemBinding.content.text = "${data.content}" + data.unitName
                }
                itemBinding.content.visibility = View.VISIBLE
            } else {
                itemBinding.content.visibility = View.GONE
            }

            binding.nutritionList.addView(itemBinding.root)
        }
    }

    override fun onStart() {
        super.onStart()
        val parent = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // With more than 12 rows the scroll area is fixed to screen height minus 400dp, e.g.
        // 2400px at density 3 gives 2400 - 1200 = 1200px.
        if (nutritionItems.size > 12) {
            val width = resources.displayMetrics.heightPixels - DensityUtils.dpToPx(400)
            binding.scroll.layoutParams.height = width
        }

        // parent must be the Material bottom-sheet frame. Expanding it opens the whole table at
        // once.
        val bsBehavior = BottomSheetBehavior.from(parent!!)
        bsBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
