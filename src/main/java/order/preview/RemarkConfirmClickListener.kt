package order.preview

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.bean.RemarkItemOption

/**
 * The remark dialog's done button: [type] 2 is the remark dialog's branch of the shared
 * app.account.MineClickListener, which hands that branch here.
 */
class RemarkConfirmClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            2 -> {
                (target as RemarkOptionRenderer).run {
                    // Each checked option becomes its own RemarkItem holding one option. Example:
                    // a type with two checked options yields two entries with the same typeId.
                    val selectedItems = mutableListOf<RemarkItem>()
                    config?.remarkItemList?.forEach { item ->
                        item.itemList?.forEach { option ->
                            if (option.isChecked) {
                                RemarkItemOption().apply {
                                    optionId = option.optionId
                                    name = option.name
                                    count = option.count
                                }.let { selectedOption ->
                                    selectedItems.add(
                                        RemarkItem().apply {
                                            typeName = item.typeName
                                            typeId = item.typeId
                                            itemList = mutableListOf(selectedOption)
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // The listener gets the selection and the free text before the dialog is
                    // dismissed.
                    onConfirm?.invoke(this, selectedItems, binding.etContent.text.toString())
                    dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
