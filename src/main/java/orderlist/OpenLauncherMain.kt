/*
 * Callable that routes through ARouter to the launcher main page, putting index 2 into the extras.
 */
package orderlist

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 跳转到主页
 */
object OpenLauncherMain : () -> Unit {

    override fun invoke() {
        val bundle = ARouter.getInstance().build("/launcher/main")
        bundle.extras.putInt("index", 2)
        bundle.navigation()
    }

}
