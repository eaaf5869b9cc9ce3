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

    /**
     * Routes [url] with [params]; the result, if any, goes to [callback]. With no [params], a route link
     * or path with JSON parameters (`iexampleapp://apphost/react/page?{"miniAppName":...}`,
     * `/main/menu?{"deptId":...}`) goes as its path with those parameters, as [parseParams] reads them.
     */
    @JvmStatic
    @JvmOverloads
    fun navigate(url: String, params: Map<String, Any?>? = null, callback: RouteCallback? = null, context: Context? = null) {
        // a route path is read as the app's link to it: Uri would take its JSON's first ':' for a scheme's end
        val route = parseParams(Uri.parse(if (url.startsWith("/")) "iexampleapp://apphost$url" else url))
        if (params == null && route[1].startsWith("{")) navigator?.execute(route[0], SerializerHolder.bridge?.parseToMap(route[1]), callback, context)
        else navigator?.execute(url, params, callback, context)
    }

    @JvmStatic
    fun routeUrl(url: String, callback: RouteCallback?, context: Context?) = navigate(url, null, callback, context)

    /**
     * Opens [path] with no result: a route path, or a route link with its JSON parameters, as
     * [navigate] takes them. [flags] are kept for the callers' calls.
     */
    @JvmStatic
    @JvmOverloads
    fun open(path: String, context: Context? = null, flags: Int = 0) = navigate(path, null, null, context)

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
}
