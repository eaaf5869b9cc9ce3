package router

import android.content.Context
import android.net.Uri
import app.bridge.callback.Navigator
import app.bridge.callback.RouteCallback
import bridge.SerializerHolder

/**
 * Holds the app's registered [Navigator] and routes paths and URLs through it. Until one is
 * registered, routing does nothing.
 */
object RouterHolder {

    @JvmStatic
    var navigator: Navigator? = null

    @JvmStatic
    val router: Navigator? get() = navigator

    @JvmStatic
    val current: Navigator? get() = navigator

    /** Routes [url] with [params]; the result, if any, goes to [callback]. */
    @JvmStatic
    @JvmOverloads
    fun navigate(url: String, params: Map<String, Any?>? = null, callback: RouteCallback? = null, context: Context? = null) {
        navigator?.execute(url, params, callback, context)
    }

    @JvmStatic
    fun routeUrl(url: String, callback: RouteCallback?, context: Context?) = navigate(url, null, callback, context)

    /**
     * Opens [path] with no result: a route path, or a route link with its JSON parameters, which go
     * with its path (`iexampleapp://apphost/react/page?{"miniAppName":...}`, as [parseParams] reads it).
     * [flags] are kept for the callers' calls.
     */
    @JvmStatic
    @JvmOverloads
    fun open(path: String, context: Context? = null, flags: Int = 0) {
        val route = parseParams(Uri.parse(path))
        if (route[1].startsWith("{")) navigate(route[0], SerializerHolder.bridge?.parseToMap(route[1]), null, context)
        else navigate(path, null, null, context)
    }

    @JvmStatic
    @JvmOverloads
    fun openUrl(url: String, context: Context? = null, flags: Int = 0) = open(url, context, flags)

    @JvmStatic
    @JvmOverloads
    fun openLink(path: String, context: Context? = null, flags: Int = 0) = open(path, context, flags)

    /**
     * A route URI's path and its JSON parameter text, e.g. ["/web/page", "{\"url\":...}"]; a marker
     * after the JSON (a push's "&source=push") is left out.
     */
    @JvmStatic
    fun parseParams(uri: Uri): List<String> {
        val query = uri.query.orEmpty()
        val json = if (query.startsWith("{")) query.substring(0, query.lastIndexOf('}') + 1) else query
        return listOf(uri.path.orEmpty(), json)
    }

    @JvmStatic
    fun splitRoute(uri: Uri): List<String> = parseParams(uri)
}
