package com.talrivex.client.router

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.talrivex.client.intl.mediator.LKRouterInterceptor
import com.talrivex.client.intl.startup.ARouterStartup
import com.talrivex.client.intl.startup.TypeParserStartup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A deep link through SchemeFilterActivity, the router and the degrade service. */
@RunWith(RobolectricTestRunner::class)
class SchemeFilterActivityTest {

    /** Stands at /launcher/main while MainActivity is not in the build. */
    class MainPage : Activity()

    private fun routes() {
        val app = RuntimeEnvironment.getApplication()
        TypeParserStartup().create(app)
        ARouterStartup().create(app)
        ARouter.getInstance().addRouteGroup { routes ->
            routes["/launcher/main"] = RouteMeta.build(RouteType.ACTIVITY, MainPage::class.java, "/launcher/main", "launcher", -1, Int.MIN_VALUE)
        }
    }

    private fun open(link: String): Pair<SchemeFilterActivity, Intent> {
        val app = RuntimeEnvironment.getApplication()
        routes()
        val filter = Robolectric.buildActivity(SchemeFilterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        return filter to shadowOf(app).nextStartedActivity
    }

    @Test
    fun deepLinkToMenuTabOpensMainPageOnSecondTab() {
        val (filter, started) = open("iexampleapp://apphost/main/menu?{\"source\":\"push\"}")
        assertEquals(MainPage::class.java.name, started.component?.className)
        assertEquals(2, started.getIntExtra("index", 0))
        assertEquals("push", started.getStringExtra("source"))
        assertEquals(true, filter.isFinishing)
    }

    /** A push notification's link carries "&source=push" after its JSON parameters. */
    @Test
    fun pushLinkKeepsItsParametersBeforeTheSourceMarker() {
        val (_, started) = open("iexampleapp://apphost/main/menu?{\"deptId\":\"S1\"}&source=push")
        assertEquals(2, started.getIntExtra("index", 0))
        assertEquals("S1", started.getStringExtra("deptId"))
    }

    /** A product page asked for with no store chosen yet opens the menu to choose one (LKRouterInterceptor). */
    @Test
    fun productWithoutAStoreOpensTheMenuInstead() {
        routes()
        CheckoutStore.instance.shop = null
        var continued = false
        LKRouterInterceptor().process(Postcard("/product/detail", "product"), object : InterceptorCallback {
            override fun onContinue(postcard: Postcard) { continued = true }
            override fun onInterrupt(exception: Throwable?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainPage::class.java.name, started.component?.className)
        assertEquals(2, started.getIntExtra("index", 0))
        assertEquals(false, continued)
    }
}
