/*
 * Clickable terms-of-use link text that opens the "/web/page" route with a url and a localized
 * title. It matches PrivacyPolicySpan step for step, except that it reads TextConstants.first and
 * the "app/userAgreement" path.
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

class UserAgreementSpan : ClickableSpan() {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val request = ARouter.getInstance().build("/web/page")
        // A null, empty or whitespace-only TextConstants.first falls back to the base URL with
        // "app/userAgreement" appended directly, with no separator added.
        request.extras.putString("url", (if (!TextConstants.first.isNullOrBlank()) TextConstants.first as String else BuildEnvironment.holder.baseUrl() +"app/userAgreement"))
        request.extras.putString("title", LKI18nKit.getString("login_use_terms_title", "----"))
        request.navigation()
        // Tracking runs after the route has been navigated.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Same color value as PrivacyPolicySpan, so both links render alike.
        ds.color = -0xf5d248
        ds.isUnderlineText = false
    }
}
