package app.observers2

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.location.LocationHelper
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.router.SchemeFilterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import java.time.Duration

/** The menu tab, entered from the main page, takes the store nearest the device and shows its menu. */
@RunWith(RobolectricTestRunner::class)
class MenuTabFragmentTest {
    @get:Rule
    val backend = BackendRule()

    private var controller: ActivityController<MainActivity>? = null

    /** the page's loading dialog (DialogX) holds on to the last activity it saw: it must not outlive the test */
    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /** location granted, the device at Orchard */
    private fun deviceAtOrchard() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        LocationHelper.lastLocation.latitude = 1.3041
        LocationHelper.lastLocation.longitude = 103.8319
    }

    @Test
    fun menuTabShowsTheNearestStoreAndItsMenu() {
        deviceAtOrchard()

        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller!!.get()
        var tab: View? = withText(main.window.decorView, "Menu")
        while (tab != null && !tab.hasOnClickListeners()) tab = tab.parent as? View
        tab!!.performClick()
        val menu = main.supportFragmentManager.fragments.filterIsInstance<MenuTabFragment>().single()
        backend.waitFor { texts(menu.requireView()).contains("Latte") }

        assertEquals("Orchard", menu.binding.selectStore.storeName.text.toString())
        val shown = texts(menu.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Coffee", "Latte", "Americano", "Bestseller")))
    }

    /** a cold start by the menu link (no store held yet, no delivery mode given) looks up the nearest store */
    @Test
    fun theMenuLinkShowsTheNearestStoreAndItsMenu() {
        val app = RuntimeEnvironment.getApplication()
        deviceAtOrchard()
        CheckoutStore.instance.shop = null

        Robolectric.buildActivity(SchemeFilterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("iexampleapp://apphost/main/menu"))).create()
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val menu = controller!!.get().supportFragmentManager.fragments.filterIsInstance<MenuTabFragment>().single()
        backend.waitFor { texts(menu.requireView()).contains("Latte") }
        assertEquals("Orchard", menu.binding.selectStore.storeName.text.toString())
        assertTrue(texts(menu.requireView()).containsAll(listOf("Coffee", "Latte", "Americano")))
    }

    @Test
    fun aLinkToAStoreThatIsGoneHidesTheMenuUntilARefreshFindsTheNearestStore() {
        val app = RuntimeEnvironment.getApplication()
        deviceAtOrchard()

        // the menu tab's link with a store id the backend does not know
        ARouter.getInstance().build("/launcher/main").withInt("index", 2).withString("deptId", "9999").navigation()
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val main = controller!!.get()
        val menu = main.supportFragmentManager.fragments.filterIsInstance<MenuTabFragment>().single()
        backend.waitFor { menu.childFragmentManager.findFragmentByTag("showSelectStoreDialog") != null }

        assertEquals("store 9999 is not available",
            menu.childFragmentManager.findFragmentByTag("showSelectStoreDialog")!!.requireArguments().getString("title"))
        assertEquals(View.GONE, menu.productMenuFragment!!.requireView().visibility)
        assertEquals(View.GONE, menu.cartFragment!!.requireView().visibility)

        // a pull to refresh looks up the store nearest the device, and its menu shows again
        menu.binding.refreshLayout.autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        backend.waitFor { texts(menu.requireView()).contains("Latte") }
        assertEquals("Orchard", menu.binding.selectStore.storeName.text.toString())
        assertEquals(View.VISIBLE, menu.productMenuFragment!!.requireView().visibility)
        assertEquals(View.VISIBLE, menu.cartFragment!!.requireView().visibility)
    }
}
