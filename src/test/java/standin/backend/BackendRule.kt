package standin.backend

import app.client.AppClient
import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestCipher
import app.client.RequestDelegate
import app.client.UidUpdater
import app.order.preview.PaymentOrderApi
import appcontext.AppContextHolder
import com.talrivex.client.platform.networking.Networking
import environment.BuildEnvironment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.preview.bean.CreateRequestBean
import com.talrivex.client.platform.tab.AppFrameLayout
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import order.list.OrderListFragment
import orderlist.StoreOrderListFragment
import org.robolectric.Robolectric
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import safebox.SafeBoxCrypto
import storage.CardMethodRepository

/**
 * The stand-in backend, once for the test run (the app's service holders keep the first service
 * they make), and the app's Networking pointed at it before each test, signing through the app's
 * RequestCipher and keeping the uid through its UidUpdater. Setting [uid] stores it as the app does
 * for a logged-in user (the persisted user number and uid). Each test starts logged out with no
 * members or orders.
 */
class BackendRule : ExternalResource() {
    val server: BackendServer get() = shared
    var uid: String
        get() = AppClient.getUid()
        set(value) {
            CardMethodRepository.getInstance(AppContextHolder.context).save("pk_user_id", value)
            UidUpdater().setUid(value)
        }

    override fun before() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        uid = ""
        listOf("members", "orders", "addresses", "riskCodeRequests", "payMembers", "payments").forEach { server.state(it).clear() }
        // other tests may have pointed Networking elsewhere since
        System.setProperty(BuildEnvironment.BASE_URL, server.baseUrl())
        Networking.init(Networking.Config(Networking.Builder()
            .setBaseUrl(BuildEnvironment.urls.serverUrl())
            .setCipher(RequestCipher(SafeBoxCrypto(BackendServer.DEFAULT_KEY), "210101"))
            .setParams(DeviceInfoProvider("210101"))
            .setHeaders(RequestDelegate("1", "en-SG", BuildEnvironment.envItem))
            .setStorage(UidUpdater())
            .setMonitor(NetworkMonitor())
            .setParser(JsonCodec())))
    }

    /** runs the main looper until [done] holds (the requests answer on OkHttp's threads), 10 s at most */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** places a store order of [num] lattes (SKU-P1-R) at store 1001 through the app's PaymentOrderApi, as the preview does; its id */
    fun placeOrder(num: Int = 1): String = runBlocking {
        (ApiServiceFactory.createService(PaymentOrderApi::class.java) as PaymentOrderApi).createOrder(CreateRequestBean().apply {
            deptId = "1001"
            productList = listOf(PreviewProductBean().apply { skuCode = "SKU-P1-R"; this.num = num })
        }).content!!.orderId!!
    }

    /** the state the orders tab shows for the member's store order [orderId] */
    fun ordersTabStatus(orderId: String): String =
        ordersTabRow(orderId).findViewById<TextView>(R.id.order_status).text.toString()

    /** the row of the member's store order [orderId] in the orders tab (the main page's third tab) */
    fun ordersTabRow(orderId: String): View {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<AppFrameLayout>(R.id.fl_main_layout).tabLayout!!.getChildAt(2).performClick()
        val tab = main.supportFragmentManager.findFragmentByTag("tab_fragment_2") as OrderListFragment
        val row = {
            tab.childFragmentManager.fragments.filterIsInstance<StoreOrderListFragment>().firstOrNull()?.let { store ->
                store.adapter?.items?.indexOfFirst { it.id == orderId }?.let { store.binding.recycleView.findViewHolderForAdapterPosition(it) }
            }
        }
        waitFor { row() != null }
        return row()!!.itemView
    }

    override fun after() {
        // the app's stores outlive the test: tests without this rule start logged out too
        uid = ""
        System.clearProperty(BuildEnvironment.BASE_URL)
    }

    companion object {
        private val shared: BackendServer by lazy {
            val server = BackendServer(BackendServer.DEFAULT_KEY)
            server.start(0)
            server
        }
    }
}
