/*
 * Runnable that starts the routed destination activity for a result from the given context,
 * passing the bundle as extras. The outcome is reported through RouteResultCallback. Any exception
 * is logged and rejected with code 5001.
 */
package app.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.router.registerForResult
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.facade.Postcard
import app.net.Logger
import app.bridge.callback.RouteCallback

class RouteLaunchTask(
    val context: Context,
    val route: Postcard,
    val bundle: Bundle,
    val callback: RouteCallback
) : Runnable {
    override fun run() {
        // A context that is not a FragmentActivity fails the cast below and ends up in the catch.
        try {
            val intent = Intent(context, route.destination)
            intent.putExtras(bundle)
            (context as FragmentActivity).registerForResult(ActivityResultContracts.StartActivityForResult(), intent, RouteResultCallback(callback))
        } catch (e: Exception) {
            Logger.appLogger.logException(e)
            // A null exception message is passed on as an empty string.
            callback.reject("5001", e.message ?: "")
        }
    }
}
