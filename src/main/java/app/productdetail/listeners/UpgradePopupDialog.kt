/*
 * Shows an upgrade offer popup built from an UpgradePopBean and reports it to analytics. setupView
 * binds the layout, styles and wires both buttons, loads the background and registers an exposure
 * event. Cancel and dismiss each send a click event. data must be set before setupView runs, and
 * setupView must run before any cancel or dismiss, because tracking reads its lateinit fields.
 */
package app.productdetail.listeners

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import app.analytics.TrackingServiceLocator
import app.dialog2.BaseDialogFragment
import app.text.ShapeBackgrounds
import app.text.loadImage
import app.util.DensityUtils
import com.talrivex.client.i.R
import com.talrivex.client.intl.productdetail.bean.UpgradePopBean
import com.talrivex.client.intl.productdetail.databinding.DialogUpgradePopBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import org.json.JSONObject

/**
 * 升级弹窗对话框
 */
class UpgradePopupDialog : BaseDialogFragment(R.layout.dialog_upgrade_pop) {

    companion object {
        const val UNSET_VALUE = 0
    }

    lateinit var binding: DialogUpgradePopBinding
    lateinit var rootView: View
    lateinit var data: UpgradePopBean
    var confirmCallback: ((Boolean) -> Unit)? = null
    var cancelCallback: ((Boolean) -> Unit)? = null
    /**
     * Sent as button_ck with each click event; it stays 2 until another value is assigned.
     */
    var buttonCode: Int = 2

    override fun onCancel(dialog: DialogInterface) {
        trackPopupClick()
    }

    override fun onDismiss(dialog: DialogInterface) {
        trackPopupClick()
        super.onDismiss(dialog)
    }

    override fun setupView(view: View) {
        binding = DialogUpgradePopBinding.bind(view)
        rootView = view

        // Both buttons get a 30 dp corner radius; the color -1, read as an ARGB int, is opaque
        // white.
        ShapeBackgrounds.setSolidBackground(binding.leftButton, DensityUtils.dpToPxFloat(30f), -1)
        ShapeBackgrounds.setSolidBackground(binding.rightButton, DensityUtils.dpToPxFloat(30f), Color.parseColor("#24242E"))

        binding.bg.loadImage(data.popupPic)

        // true marks the left button and false the right one for UpgradePopButtonClick.
        binding.leftButton.setOnClickListener(UpgradePopButtonClick(this, true))

        binding.rightButton.setOnClickListener(UpgradePopButtonClick(this, false))

        // 曝光埋点
        val data = SAExposureData(
            "upgradeproduct_popup_bw",
            JSONObject().apply {
                put("current_spucode", this@UpgradePopupDialog.data.spuCode ?: "")
                put("upgrade_spucode", this@UpgradePopupDialog.data.upgradeQualitySpuCode ?: "")
                put("mem_status", this@UpgradePopupDialog.data.levelNo ?: "")
            }
        )
        // Registers the root view so the Sensors SDK reports upgradeproduct_popup_bw when the view
        // is exposed.
        SensorsDataAPI.sharedInstance().addExposureView(view, data)
    }

    private fun trackPopupClick() {
        rootView.apply {
            TrackingServiceLocator.getService()?.track(
                "upgradeproduct_popup_ck",
                JSONObject().apply {
                    put("current_spucode", data.spuCode ?: "")
                    put("upgrade_spucode", data.upgradeQualitySpuCode ?: "")
                    put("button_ck", buttonCode)
                    put("mem_status", data.levelNo ?: "")
                    // Records the state of the cbSwitch checkbox, 1 if ticked and 0 if not, at the
                    // moment of cancel or dismiss.
                    put("sevendays_reminder_button", if (binding.cbSwitch.isChecked) 1 else 0)
                }
            )
        }
    }
}
