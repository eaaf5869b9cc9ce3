/*
 * A no-argument function object used as a dialog's confirm action. It opens the system dialer with
 * the express info's phone number filled in, or shows a short toast when the info or its phone is
 * null.
 */
package app.dialog

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.talrivex.client.intl.order.detail.store.bean.ExpressInfo
import com.talrivex.client.intl.order.view.OrderDetailRiderInfoView

class DialPhoneAction(private val orderDetailRiderInfoView: OrderDetailRiderInfoView, private val expressInfo: ExpressInfo?):() -> Unit{
    override fun invoke() {
        val ph = orderDetailRiderInfoView.context
        val phone = expressInfo?.expressUserPhone
        if(phone != null){
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            // This flag lets startActivity launch the dialer from the view's context even when
            // that context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ph.startActivity(intent)
        }else{
            Toast.makeText(ph,"phone error",Toast.LENGTH_SHORT).show()
        }
    }

}
