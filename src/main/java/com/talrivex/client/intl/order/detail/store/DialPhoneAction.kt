/*
 * Opens the phone dialer with a number when run as a no-argument function, such as a dialog's
 * confirm callback; a null number shows a short toast instead.
 */
package com.talrivex.client.intl.order.detail.store

import android.content.Intent
import android.net.Uri
import android.widget.Toast

class DialPhoneAction(private val activity: OrderDetailStoreActivity, private val phone: String?) : () -> Unit {
    override fun invoke() {
        if (phone == null) {
            Toast.makeText(activity, "phone error", Toast.LENGTH_SHORT).show()
        } else {
            // Only null is rejected, so an empty number still opens the dialer with no number
            // filled in.
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.let {
                activity.startActivity(it)
            }
        }
    }
}
