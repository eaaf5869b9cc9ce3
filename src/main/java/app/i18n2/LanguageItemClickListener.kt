/*
 * Marks the tapped language row as checked, redraws the list and stores the language at that
 * position as the activity's current choice; languageList must be non-null and kept in the
 * adapter's order.
 */
package app.i18n2

import android.view.View
import android.widget.AdapterView
import com.talrivex.client.intl.language.SwitchLangActivity
import com.lorsalin.lib.lki18n.select.SelectAdapter

class LanguageItemClickListener(
    private val selectAdapter: SelectAdapter,
    private val activity: SwitchLangActivity,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectAdapter.setChecked(position)
        selectAdapter.notifyDataSetInvalidated()
        val item = activity.languageList!![position]
        activity.currentLanguage = item
    }
}
