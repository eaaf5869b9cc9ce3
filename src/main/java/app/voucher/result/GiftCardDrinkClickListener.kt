/*
 * Handles the drink button after a successful gift card purchase. It first sends a view-click
 * event to SensorsTracker, then opens the /launcher/main route with index 2 in its extras.
 */
package app.voucher.result

import android.view.View
import app.analytics.SensorsTracker
import com.alibaba.android.arouter.launcher.ARouter

object GiftCardDrinkClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        SensorsTracker.sendViewClick(
            view = view,
            screenName = "griftcard_purchasesucceeded",
            elementType = "button",
            elementId = "giftcart_drink",
            elementName = "礼品卡购买成功去喝一杯",
        )

        ARouter.getInstance().build("/launcher/main").apply {
            extras.putInt("index", 2)
            navigation()
        }
    }
}
