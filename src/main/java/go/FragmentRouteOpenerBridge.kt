package go

import androidx.fragment.app.Fragment
import com.lorsalin.lib.lkwebkit.common.manger.JsManager

/**
 * The router.exec handler of a web page shown in a fragment: a page's route opens from the
 * fragment's activity.
 */
class FragmentRouteOpenerBridge(val fragment: Fragment, rm: JsManager) : RouteOpenerBridge(rm)
