package com.talrivex.client.intl.mediator

import android.content.Context
import com.alibaba.android.arouter.facade.service.DegradeService
import q5.RouteRequest
import u5.Router

class LKRouterDegradeService : DegradeService {
    /**
     * Every request that reaches here is redirected to "/launcher/main", and the "index" extra
     * picks the tab: 1 home, 2 menu, 3 orders, 4 account.
     */
    override fun y(postcard: RouteRequest) {
        var launcher: RouteRequest
        when (postcard.path) {
            "/main/home" -> {
                launcher = Router.instance().build("/launcher/main")
                val bundle = postcard.extras
                bundle?.apply {
                    // The request's own extras bundle is reused, so "index" is written into that
                    // same bundle.
                    launcher.extras = bundle
                    launcher.extras.putInt("index", 1)
                    launcher.navigate()
                    return
                }
                launcher.extras.putInt("index", 1)
                launcher.navigate()
                return
            }
            "/main/menu" -> {
                launcher = Router.instance().build("/launcher/main")
                val bundle = postcard.extras
                bundle?.apply {
                    launcher.extras = bundle
                }
                launcher.extras.putInt("index", 2)
                launcher.navigate()
                return
            }
            "/main/orders" -> {
                launcher = Router.instance().build("/launcher/main")
                // The orders path never carries the incoming extras over.
                launcher.extras.putInt("index", 3)
                launcher.navigate()
                return
            }
            "/main/account" -> {
                launcher = Router.instance().build("/launcher/main")
                val bundle = postcard.extras
                bundle?.apply {
                    launcher.extras = bundle
                }
                launcher.extras.putInt("index", 4)
                launcher.navigate()
                return
            }
            else -> {
            }
        }
        // Unknown paths fall back to the home tab, keeping their extras when present.
        launcher = Router.instance().build("/launcher/main")
        val bundle = postcard.extras
        if (bundle == null) {
            launcher.extras.putInt("index", 1)
            launcher.navigate()
            return
        }
        launcher.extras = bundle
        launcher.extras.putInt("index", 1)
        launcher.navigate()
    }

    override fun init(context: Context) {

    }
}
