package app.router

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bridge.callback.RouteCallback
import bridge.SerializerHolder

/**
 * Hands the result of a page opened by [RouteLaunchTask] back to the route's caller: the extras of
 * the returned intent, as a map.
 */
class RouteResultCallback(val callback: RouteCallback) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        callback.resolve(SerializerHolder.bridge?.fromBundle(result.data?.extras) ?: emptyMap())
    }
}
