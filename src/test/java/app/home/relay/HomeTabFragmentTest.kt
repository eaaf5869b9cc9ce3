package app.home.relay

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.PrefsHolder
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.home.OrderStateHintView
import com.talrivex.client.ui.ImageBanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import java.time.Duration

/**
 * The main page opens on the home tab, which shows what the backend answers: the top banner's
 * picture, the welcome message in the route menu (a member's with the level icon), the newcomer zone's
 * products and, for a member with an open order, the order-status tip; the route menu's tile opens
 * the link it names.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabFragmentTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun memberSeesWelcomeOpenOrderTipAndNewcomerProductsAndTileOpensItsLink() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "name" to "Ana", "level" to 2)
        backend.server.state("orders")["O1"] = mapOf("orderId" to "O1", "uid" to "100001", "orderStatus" to 1, "createTime" to 1, "payRemainSecond" to 600)
        backend.uid = "100001"
        PrefsHolder.put("isalesmarketcapi.app.supportMember.key", "1")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the welcome message may fill the route menu's placeholder row before the page's tactics
        // (display/position) bring its tiles
        backend.waitFor {
            texts(main.window.decorView).containsAll(listOf("Waiting for payment", "Welcome back, Ana"))
                && main.findViewById<View>(R.id.iv_home_menu_left).hasOnClickListeners()
        }
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Waiting for payment", "Welcome back, Ana")))
        // the top banner shows the picture the backend names
        val banner = main.findViewById<ImageBanner>(R.id.home_top_banner)
        backend.waitFor { images(banner).any { it.drawable != null } }
        assertEquals(backend.server.baseUrl() + "banner/new-season.png", banner.adapter.getRealData(0))
        assertTrue(images(banner).any { it.drawable != null })
        // unpaid: the hint counts down the time left to pay
        assertTrue(texts.toString(), texts.any { it.startsWith("Pay within 9:") || it.startsWith("Pay within 10:") })
        // the member's level icon at the welcome line's end shows the picture the backend names
        val level = main.findViewById<android.widget.ImageView>(R.id.home_level)
        backend.waitFor { level.drawable != null && level.width > 0 }
        assertTrue(level.drawable != null && level.width > 0 && main.findViewById<View>(R.id.tv_home_welcome).width > level.width)

        // the left tile's link (/launcher/main) is the main page
        val app = RuntimeEnvironment.getApplication()
        val started = mutableListOf<Intent>()
        fun collect() {
            generateSequence { shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.forEach { started.add(it) }
        }
        collect()
        started.clear()
        main.findViewById<View>(R.id.iv_home_menu_left).performClick()
        // the router's interceptors run off the main thread before the page starts
        backend.waitFor {
            collect()
            started.any { it.component?.className == MainActivity::class.java.name }
        }
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component?.className })

        // the newcomer zone's products lie further down the list
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_home)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        backend.waitFor { texts(main.window.decorView).containsAll(listOf("Latte", "Jasmine Tea")) }
        assertTrue(texts(main.window.decorView).containsAll(listOf("Latte", "Jasmine Tea")))
    }

    @Test
    fun anUnpaidOrderAcceptedLaterShowsItsNewHintWithoutThePayCountdown() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        val order = mutableMapOf<String, Any>("orderId" to "O1", "uid" to "100001", "orderStatus" to 1, "createTime" to 1, "payRemainSecond" to 600)
        backend.server.state("orders")["O1"] = order
        backend.uid = "100001"

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val hint = main.findViewById<OrderStateHintView>(R.id.view_order_state)
        backend.waitFor { hint.binding.tvStateHintTime.text.startsWith("Pay within") }
        order["orderStatus"] = 2
        hint.requestOrderTipsListener!!.invoke(true)
        backend.waitFor { hint.binding.tvStateHintTime.text.toString() == "The store has your order" }
        // the old pay countdown's next ticks leave the new hint alone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("The store has your order", hint.binding.tvStateHintTime.text.toString())
    }

    private fun images(view: View): List<android.widget.ImageView> = when (view) {
        is android.widget.ImageView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
