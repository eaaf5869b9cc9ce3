/*
 * Shows an authorization prompt dialog filled from an AuthorizeInfoObj and registers its root view
 * for Sensors exposure tracking. The caller sets authorizeInfo, onConfirm and onClose as plain
 * mutable properties. setupView reads authorizeInfo while binding the view, so it must be assigned
 * before the dialog's view is set up. The confirm and close buttons each get a separate listener
 * object built around this dialog.
 */
package app.checkout.ui

import android.view.View
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.intl.common.databinding.DialogAuthorizeBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import app.dialog2.BaseDialogFragment
import app.text.loadImage
import org.json.JSONObject

/**
 * The confirm and close buttons have listeners of their own that call back to this dialog.
 */
class AuthorizeDialog : BaseDialogFragment(R.layout.dialog_authorize) {

    /**
     * When this is null, the image, title and button text each receive null.
     */
    var authorizeInfo: AuthorizeInfoObj? = null
    var onConfirm: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun setupView(view: View) {
        val binding = DialogAuthorizeBinding.bind(view)
        binding.dialogBg.loadImage(authorizeInfo?.img)
        binding.dialogTitleText.text = authorizeInfo?.tipText
        binding.btn.text = authorizeInfo?.buttonText
        binding.btn.setOnClickListener(AuthorizeConfirmClickListener(this))
        binding.dialogClose.setOnClickListener(AuthorizeCloseClickListener(this))
        val exposeData = SAExposureData(
            "allowAuthorization_popup_bw",
            JSONObject().apply {
                // Falls back to 0 when either authorizeInfo or its positionSource is null.
                put("marketingPosition", authorizeInfo?.positionSource ?: 0)
            }
        )
        SensorsDataAPI.sharedInstance()
            .addExposureView(
                view,
                exposeData
            )
    }
}
