package app.torrovan.cardselect

import android.view.View
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The saved-card sheet's edit/done button: toggles the edit mode that shows each card's delete
 * button (the sheet's case of the merged app.home.DispatchClickListener).
 */
class CardEditClickListener(private val target: CardSelectDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Edit toggling is ignored while the pay button is busy, though the click is still
        // tracked below.
        if (target.isPayButtonIdle()) {
            // ready set to true means the dialog is in normal mode; this branch enters edit mode
            // and shows close buttons on every card.
            if (target.ready) {
                target.ready = false
                // 按 key 设置右侧按钮文案
                target.binding.tvRightBtn.text = LKI18nKit.getString("pay_torrovan_select_payment_dialog_done", "----")

                target.cards?.forEach {
                    it.isShowCloseBtn = true
                    it.isEditStatus = true
                }
                target.cardAdapter.notifyDataSetChanged()
            } else {
                target.ready = true
                // 按 key 设置右侧按钮文案
                target.binding.tvRightBtn.text = LKI18nKit.getString("pay_torrovan_select_payment_dialog_edit", "----")
                var existSelected = false

                target.cards?.forEach {
                    it.isShowCloseBtn = false
                    it.isEditStatus = false
                    if (it.isSelectCard) existSelected = true
                }
                if (!existSelected) {
                    // With no card selected after editing, the first card is selected only when
                    // more than one card remains.
                    if (target.cards!!.size > 1) target.cards!![0].isSelectCard = true
                }
                target.cardAdapter.notifyDataSetChanged()
            }
            // Button styling is refreshed after either mode change so it matches the new selection.
            target.refreshButtonBg()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
