/*
 * Shows a permission explanation dialog with refuse and agree buttons and a never-ask checkbox.
 * setupView wires both buttons to replaceable callbacks that receive the checkbox state, fills in
 * the description and sets localized labels.
 */
package app.permission

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import app.dialog2.BaseDialogFragment
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PermissionDescDialog : BaseDialogFragment(R.layout.common_dialog_permission_desc) {

    /**
     * Null until setupView runs; the click paths read it with a false fallback.
     */
    var checkBox: CheckedTextView? = null
    var descView: TextView? = null
    /**
     * Both callbacks default to closing the dialog. Callers may replace them at any point before a
     * tap, because the listeners read the property at click time. The Boolean they receive is the
     * checkbox state.
     */
    var onRefuseClick: (View, Boolean) -> Unit = { _, _ -> dismiss() }
    var onAgreeClick: (View, Boolean) -> Unit = { _, _ -> dismiss() }

    /**
     * Read only once, in setupView, so it must be set before the view is created; later changes do
     * not reach descView.
     */
    var description: String = ""

    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun setupView(view: View) {
        view.outlineProvider = PermissionOutlineProvider()
        view.clipToOutline = true
        val btnRefuse = view.findViewById<TextView>(R.id.btn_permission_refuse)
        btnRefuse.setOnClickListener { v ->
            onRefuseClick(v, checkBox?.isChecked ?: false)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        val btnAgree = view.findViewById<TextView>(R.id.btn_permission_agree)
        // Agree forwards the checkbox state to onAgreeClick.
        btnAgree.setOnClickListener { v ->
            onAgreeClick(v, checkBox?.isChecked ?: false)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        descView = view.findViewById(R.id.tv_permission_desc)
        descView?.text = description
        checkBox = view.findViewById(R.id.tv_permission_checked)
        // Tapping anywhere on the row toggles the checkbox, not only the checkbox itself.
        view.findViewById<View>(R.id.ll_permission_checked)
            .setOnClickListener { v ->
                checkBox?.let { it.isChecked = !it.isChecked }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        btnRefuse.text = LKI18nKit.getString("perm_action_dont_allow", "----")
        btnAgree.text = LKI18nKit.getString("perm_action_allow", "----")
        checkBox!!.text = LKI18nKit.getString("perm_flag_never_ask", "----")
    }
}
