/*
 * Clickable text span that opens the membership payment rules in the web page route under a
 * localized title, and draws itself as a link with no underline. On click it uses the configured
 * rules URL if that URL is not blank. Otherwise it builds the URL from the current environment's
 * base URL followed by member/rules/pay.
 */
package app.voucher.checkout

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import environment.BuildEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import app.text.TextConstants

class RulesLinkSpan : ClickableSpan() {
    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        val member = ARouter.getInstance().build("/web/page")
        // A configured rules URL wins over the default page of the current environment
        val url = if (!TextConstants.buyCardRuleUrl.isNullOrBlank()) {
            TextConstants.buyCardRuleUrl as String
        } else {
            "${BuildEnvironment.current.baseUrl()}member/rules/pay"
        }
        member
            .withString("url", url)
            .withString("title", LKI18nKit.getString("login_use_terms_title", "----"))
            .navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(paint: TextPaint) {
        // The top byte ff makes the color fully opaque, and toInt keeps the same ARGB bits in a
        // signed Int.
        paint.color = 0xff0a2db8.toInt()
        paint.isUnderlineText = false
    }

}
