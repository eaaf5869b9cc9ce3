/*
 * Handles routes ARouter could not resolve by sending the user to /launcher/main with an "index"
 * extra that picks a tab. Known /main paths map to fixed indexes (home 1, menu 2, orders 3,
 * account 4), and any other path falls back to index 1. Every case except orders attaches the lost
 * postcard's extras to the launcher postcard before the index is set.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

class LKRouterDegradeService : DegradeService {
    override fun onLost(context: Context?, postcard: Postcard) {
        var launcher: Postcard
        when (postcard.path) {
            "/main/home" -> {
                launcher = ARouter.getInstance().build("/launcher/main")
                val bundle = postcard.extras
                // The apply block returns from onLost when extras exist, so the two lines after it
                // only run when extras are null.
                bundle?.apply {
                    // The index is put after the extras are attached, so it overrides any "index"
                    // already in them.
                    launcher.with(bundle)
                    launcher.extras.putInt("index", 1)
                    launcher.navigation()
                    return
                }
                launcher.extras.putInt("index", 1)
                launcher.navigation()
                return
            }
            "/main/menu" -> {
                launcher = ARouter.getInstance().build("/launcher/main")
                val bundle = postcard.extras
                bundle?.apply {
                    launcher.with(bundle)
                }
                launcher.extras.putInt("index", 2)
                launcher.navigation()
                return
            }
            "/main/orders" -> {
                launcher = ARouter.getInstance().build("/launcher/main")
                launcher.extras.putInt("index", 3)
                launcher.navigation()
                return
            }
            "/main/account" -> {
                launcher = ARouter.getInstance().build("/launcher/main")
                val bundle = postcard.extras
                bundle?.apply {
                    launcher.with(bundle)
                }
                launcher.extras.putInt("index", 4)
                launcher.navigation()
                return
            }
            else -> {
            }
        }
        launcher = ARouter.getInstance().build("/launcher/main")
        val bundle = postcard.extras
        if (bundle == null) {
            launcher.extras.putInt("index", 1)
            launcher.navigation()
            return
        }
        launcher.with(bundle)
        launcher.extras.putInt("index", 1)
        launcher.navigation()
    }

    override fun init(context: Context) {

    }
}
