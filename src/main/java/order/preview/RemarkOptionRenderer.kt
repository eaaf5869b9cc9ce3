/*
 * Shows a bottom dialog that builds one row per remark category from a RemarkConfigBean, with the
 * row's options as checkboxes in a flow layout and a quantity stepper, plus a free-text note
 * capped at config.maximum characters (30 when unset). Set config before the dialog is first
 * shown, because onCreate reads it once to build the rows. Each checkbox carries its
 * RemarkItemOption in its tag. Click listeners get the option or item, the row binding and this
 * dialog, which matches the parameters of the public update methods below.
 */
package order.preview

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.widget.FlowLayout
import com.talrivex.client.intl.preview.bean.RemarkConfigBean
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.bean.RemarkItemOption
import com.talrivex.client.intl.preview.databinding.DialogRemarkBinding
import com.talrivex.client.intl.preview.databinding.ItemRemarkOptionBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import androidx.core.content.res.ResourcesCompat
import app.util.DensityUtils

/**
 * 订单备注弹窗
 */
class RemarkOptionRenderer(context: Activity) : Dialog(context, R.style.Dialog_Bottom_NoMargin) {
    companion object {
        const val FLAG_NONE = 0
    }

    /**
     * Inflated at construction, so init can set the localized texts before onCreate attaches the
     * view.
     */
    val binding: DialogRemarkBinding = DialogRemarkBinding.inflate(LayoutInflater.from(context))
    var config: RemarkConfigBean? = null
    /**
     * Callback slot that takes the dialog, a list of RemarkItem and a string; nothing in this
     * class calls it.
     */
    var onConfirm: ((Dialog, List<RemarkItem>, String) -> Unit)? = null

    /**
     * Each text falls back to "----" when no translation exists. onCreate may later replace the
     * note hint with config.defaultDesc.
     */
    init {
        binding.tvTitle.text = LKI18nKit.getString("order_preview_additional_request_title", "----")
        binding.tvRemarkInfo.text = LKI18nKit.getString("order_preview_additional_notes_title", "----")
        binding.etContent.hint = LKI18nKit.getString("order_preview_additional_notes_hint", "----")
        binding.btnConfirm.text = LKI18nKit.getString("common_done", "----")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Stretches the dialog to the full screen width, taken from system display metrics, and
        // pins it to the bottom with no decor padding.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            decorView?.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp?.width = Resources.getSystem().displayMetrics.widthPixels
        }

        config?.defaultDesc?.let { binding.etContent.hint = it }
        // The length filter and the counter share one limit: with no config it is 30, so the
        // counter starts at "0/30".
        binding.etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(config?.maximum ?: 30))
        binding.tvRemarkCountTip.text = "0/${config?.maximum ?: 30}"
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typing "abc" with the default limit shows "3/30"; the filter keeps the count
                // from going past the limit.
                binding.tvRemarkCountTip.text = "${s.toString().length}/${config?.maximum ?: 30}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        config?.remarkItemList?.forEach { item ->
            // UI绑定
            val itemBinding = ItemRemarkOptionBinding.inflate(LayoutInflater.from(context), binding.llRemarkConfig, false)
            itemBinding.tvRemarkConfigTitle.text = item.typeName
            // A category with no option whose status is 1 gets a GONE stepper. updateVisibility
            // never changes a GONE stepper, so that row stays without one. Any other category
            // starts INVISIBLE, which keeps its space in the layout.
            val defaultSelect = item.itemList?.firstOrNull { it.status == 1 }
            itemBinding.vQuantityModifier.root.visibility = if (defaultSelect == null) View.GONE else View.INVISIBLE

            itemBinding.flowTag.dividerWidth = 0
            itemBinding.flowTag.dividerColor = 0
            item.itemList?.forEach { option ->
                val checkBox = CheckBox(context)
                // The transparent button drawable hides the check box, so the checked state shows
                // only through the background and text-color selectors.
                checkBox.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
                checkBox.gravity = Gravity.CENTER

                checkBox.setPadding(DensityUtils.dpToPxFloat(12f).toInt(), 0, DensityUtils.dpToPxFloat(12f).toInt(), 0)
                checkBox.text = option.name
                checkBox.maxLines = 1
                checkBox.maxWidth = DensityUtils.dpToPxFloat(240f).toInt()
                checkBox.setBackgroundResource(R.drawable.bg_remark_option_item_selector)
                checkBox.setTextColor(ResourcesCompat.getColorStateList(context.resources, R.drawable.text_remark_option_item_selector, context.theme))
                val p = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPxFloat(30f).toInt())
                p.topMargin = DensityUtils.dpToPxFloat(8f).toInt()
                p.rightMargin = DensityUtils.dpToPxFloat(8f).toInt()
                checkBox.layoutParams = p
                // syncCheckedState reads this tag back, so every child of flowTag must be a
                // CheckBox tagged with a RemarkItemOption, or its casts fail.
                checkBox.tag = option

                itemBinding.flowTag.addView(checkBox)
                checkBox.setOnClickListener(RemarkOptionSelectListener(option, item, this, itemBinding))
            }
            // 同步CheckBox状态 (看上面代码全部不会，需要手动同步CheckBox的选中状态)
            syncCheckedState(itemBinding.flowTag)
            // Only the first checked option drives the row's stepper visibility and its count
            // display.
            val checkedOption = item.itemList?.firstOrNull { it.isChecked }
            updateVisibility(itemBinding, checkedOption)
            if (checkedOption != null) {
                updateQuantityButtons(itemBinding, checkedOption)
            }

            itemBinding.vQuantityModifier.ivActionAdd.setOnClickListener(RemarkOptionIncreaseListener(item, itemBinding, this))
            itemBinding.vQuantityModifier.ivActionReduce.setOnClickListener(RemarkOptionDecreaseListener(item, itemBinding, this))
            // item添加进自定义选项集合中
            binding.llRemarkConfig.addView(itemBinding.root)
        }

        binding.btnConfirm.setOnClickListener(RemarkConfirmClickListener(this, 2))
        binding.ivClose.setOnClickListener(RemarkCloseClickListener(this, 5))
    }

    /**
     * Acts only when the stepper is not GONE and an option is given. It shows the stepper for
     * status 1 and uses INVISIBLE otherwise, so a status of 0 or null hides it but keeps its
     * space.
     */
    fun updateVisibility(binding: ItemRemarkOptionBinding, option: RemarkItemOption?) {
        if (binding.vQuantityModifier.root.visibility != View.GONE && option != null) {
            binding.vQuantityModifier.root.visibility =
                if (option.status != null && option.status == 1) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * With count 1 and limit 3, add uses icon_add, reduce uses icon_reduce_disable, and "1" is
     * shown. With count 3 and limit 3, both buttons use the disabled icon.
     */
    fun updateQuantityButtons(binding: ItemRemarkOptionBinding, option: RemarkItemOption) {
        if (option.count >= option.limit) {
            binding.vQuantityModifier.ivActionAdd.setImageResource(R.drawable.icon_reduce_disable)
        } else {
            binding.vQuantityModifier.ivActionAdd.setImageResource(R.drawable.icon_add)
        }

        if (option.count <= 1) {
            binding.vQuantityModifier.ivActionReduce.setImageResource(R.drawable.icon_reduce_disable)
        } else {
            binding.vQuantityModifier.ivActionReduce.setImageResource(R.drawable.icon_reduce)
        }

        binding.vQuantityModifier.tvNum.text = option.count.toString()
    }

    fun syncCheckedState(layout: FlowLayout) {
        // FLAG_NONE is 0 here, so the loop covers every child of the layout.
        for (i in FLAG_NONE until layout.childCount) {
            val checkbox: CheckBox = layout.getChildAt(i) as CheckBox
            val option: RemarkItemOption = checkbox.tag as RemarkItemOption
            checkbox.isChecked = option.isChecked
        }
    }
}
