/*
 * Chooses one of several dialog and view click behaviours by an integer type code, casting target
 * to the class that code expects. After the chosen branch runs, the click is reported to Sensors
 * analytics. Type 1 is the exception: it returns early and skips that report.
 */
package app.permission

import android.view.View
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderListButtonView
import com.talrivex.client.intl.productdetail.view.DetailsView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import order.preview.PickupTipChangeClickListener
import il.ShopSelectDialog
import click.ClickGuard
import com.talrivex.client.intl.login.LoginCloseClickListener

class DialogClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as PermissionDescDialog).run {
                    // Passes the dialog's checkbox state, treating a checkbox that has not been
                    // created yet as unchecked.
                    onAgreeClick(v, checkBox?.isChecked ?: false)
                }
            }

            1 -> {
                LoginCloseClickListener(target as LoginActivity).onClick(v)
                return
            }

            2 -> {
                (target as ShopSelectDialog).run {
                    val currentTimeMillis = System.currentTimeMillis()
                    // lastClickTime is stored in ClickGuard rather than in this dialog, so the 800
                    // ms window is shared with every caller that reads or writes it.
                    val interval = currentTimeMillis - ClickGuard.lastClickTime
                    // 800ms 内的重复点击不响应
                    var isFastClick = true
                    // Only gaps from 1 to 799 ms count as fast. For example, a last tap at 1000
                    // and a tap now at 1500 give 500, so the close is skipped and the stored time
                    // is kept. A gap of 0 or less is accepted and recorded.
                    if (!(interval >= 1 && interval < 800)) {
                        ClickGuard.lastClickTime = currentTimeMillis
                        isFastClick = false
                    }
                    if (!isFastClick) {
                        onCloseAction?.invoke()
                        dismiss()
                    }
                }
            }

            3 -> {
                (target as OrderListButtonView).run {
                    buttonClickListener?.run { invoke(ButtonType.CODE) }
                }
            }

            4 -> PickupTipChangeClickListener(target, 4).onClick(v)

            else -> {
                (target as DetailsView).run {
                    binding.tvPriceDescriptionTitle.toggle()
                    val isChecked = binding.tvPriceDescriptionTitle.isChecked
                    // Checked shows the full description; unchecked collapses it to one line.
                    binding.tvPriceDescriptionContent.maxLines = (if (isChecked) Integer.MAX_VALUE else 1)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
