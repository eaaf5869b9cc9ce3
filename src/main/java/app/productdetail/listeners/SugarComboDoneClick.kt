package app.productdetail.listeners

import android.view.View

/**
 * The sugar dialog's done button on a combo's floor: the combo product takes the options chosen in
 * the dialog and is handed back as the floor's selection.
 */
class SugarComboDoneClick(private val dialog: SugarCustomizedDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        with(dialog) {
            // comboProduct is updated only when it is non-null, but the next line throws
            // if it is null.
            comboProduct?.oneSaleAttrDTOList = skuAttrList
            onComboSelected?.invoke(comboProduct!!)
        }
    }
}
