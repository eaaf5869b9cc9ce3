package retry

import android.content.Context
import android.widget.Toast
import app.common.NetworkUtil
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * What a page's failure state tells the user beside its retry button.
 */
object RetryHelper {
    /** Shows the disconnected message when the failure comes with no network connection. */
    fun show(context: Context) {
        if (!NetworkUtil.isConnected(context)) {
            Toast.makeText(context, LKI18nKit.getString("internet_disconnected", "----"), Toast.LENGTH_SHORT).show()
        }
    }
}
