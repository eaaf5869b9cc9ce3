package app.voucher.result

import android.view.View
import app.analytics.SensorsTracker
import app.router3.Router

/**
 * The click is tracked before navigating, so it is recorded even though this screen is left
 * straight away.
 */
object GiftCardDrinkClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        SensorsTracker.trackViewClick(
            v = view,
            path = "griftcard_purchasesucceeded",
            view_type = "button",
            view_id = "giftcart_drink",
            view_name = "礼品卡购买成功去喝一杯",
        )

        // Opens the launcher main screen with its index extra set to 2.
        Router.getInstance().buildPostcard("/launcher/main").apply {
            extras.putInt("index", 2)
            navigate()
        }
    }
}
