/*
 * Clickable privacy-policy link text. A tap opens the "/web/page" route with a url and a localized
 * title, and the span is drawn in a fixed color with no underline.
 */
package app.observers

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.text.TextConstants
import environment.BuildEnvironment
import com.alibaba.android.arouter.launcher.ARouter

class PrivacyPolicySpan : ClickableSpan() {
    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        val request = ARouter.getInstance().build("/web/page")
        request.extras.putString("url",
                (if(!TextConstants.second.isNullOrBlank()) TextConstants.second as String else BuildEnvironment.holder.baseUrl() +"app/privacy"))
        request.extras.putString("title", LKI18nKit.getString("login_privacy_title", "----"))
        request.navigation()
        // The analytics click is recorded after navigation has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(paint: TextPaint) {
        // Same color value as UserAgreementSpan, so both links in the login text look alike.
        paint.color = -0xf5d248
        paint.isUnderlineText = false
    }
}
