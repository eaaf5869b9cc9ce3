package app.router

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * The app's route table, in the form ARouter's annotation processor generates from @Route: a root
 * (group -> group class), one class per group (path -> target), the providers (service interface ->
 * implementation) and the interceptors (priority -> class). A row whose class is not in the build
 * is left out, so its path goes to the degrade service as a lost route.
 */
object AppRouteTable {

    class Row(val path: String, val type: RouteType, val className: String, val service: String? = null)

    @JvmField
    val ROWS = listOf(
        Row("/launcher/main", RouteType.ACTIVITY, "com.talrivex.client.intl.MainActivity"),
        Row("/login/index", RouteType.ACTIVITY, "com.talrivex.client.intl.login.LoginActivity"),
        Row("/platform/login/checkDigitCode", RouteType.ACTIVITY, "com.talrivex.client.intl.login.CheckDigitCodeActivity"),
        Row("/platform/login/infoComplete", RouteType.ACTIVITY, "com.talrivex.client.intl.login.InfoCompleteActivity"),
        Row("/select/country", RouteType.ACTIVITY, "com.talrivex.client.intl.login.region.RegionCodeActivity"),
        Row("/product/detail", RouteType.ACTIVITY, "com.talrivex.client.intl.productdetail.ProductDetailActivity"),
        Row("/combo/detail", RouteType.ACTIVITY, "com.talrivex.client.intl.productdetail.ProductPackageDetailActivity"),
        Row("/cart/provider", RouteType.PROVIDER, "com.talrivex.client.intl.cart.impl.CartProviderImpl", "com.talrivex.client.intl.common.cart.CartProvider"),
        Row("/pay/provider", RouteType.PROVIDER, "com.talrivex.client.intl.pay.PayProviderImpl", "com.talrivex.client.intl.common.pay.IPayProvider"),
        Row("/trade/checkout", RouteType.ACTIVITY, "com.talrivex.client.intl.preview.OrderPreviewActivity"),
        Row("/preview/voucherMatch", RouteType.ACTIVITY, "com.talrivex.client.intl.preview.voucher.VoucherMatchActivity"),
        Row("/payment/select", RouteType.ACTIVITY, "com.talrivex.client.intl.pay.PaymentSelectActivity"),
        Row("/payment/checkout", RouteType.ACTIVITY, "com.talrivex.client.intl.pay.PayActivity"),
        Row("/torrovan/web/page", RouteType.ACTIVITY, "com.talrivex.client.intl.pay.strategy.impl.torrovan.web.activity.Web2c2pActivity"),
        Row("/web/page", RouteType.ACTIVITY, "com.talrivex.client.intl.webpage.WebPageActivity"),
        Row("/web/dialog", RouteType.PROVIDER, "com.talrivex.client.intl.webpage.RouteWebDialog"),
        Row("/web/browser", RouteType.PROVIDER, "com.talrivex.client.intl.webpage.OpenSystemBrowserRouter"),
        Row("/web/dialogService", RouteType.PROVIDER, "com.talrivex.client.intl.webpage.fragment.WebDialogServiceImpl", "com.talrivex.client.intl.common.webdialog.WebDialogService"),
        Row("/web/kit", RouteType.ACTIVITY, "com.lorsalin.lib.lkwebkit.impl.LKWebViewActivity"),
        Row("/order/detail", RouteType.ACTIVITY, "com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity"),
        Row("/order/coupon/detail", RouteType.ACTIVITY, "com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity"),
        Row("/rate/page", RouteType.ACTIVITY, "com.talrivex.client.intl.order.detail.rate.RateActivity"),
        Row("/voucher/index", RouteType.ACTIVITY, "com.talrivex.client.intl.voucher.VoucherActivity"),
        Row("/voucher/buy", RouteType.ACTIVITY, "com.talrivex.client.intl.voucher.purchase.VoucherPurchaseActivity"),
        Row("/voucher/checkout", RouteType.ACTIVITY, "com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity"),
        Row("/voucher/invalid", RouteType.ACTIVITY, "com.talrivex.client.intl.voucher.invalid.InvalidVoucherActivity"),
        Row("/react/page", RouteType.PROVIDER, "com.talrivex.client.intl.router.LKBRouter"),
        Row("/setting/language", RouteType.ACTIVITY, "com.talrivex.client.intl.language.SwitchLangActivity"),
        Row("/setting/about", RouteType.ACTIVITY, "com.talrivex.client.intl.about.AboutActivity"),
        Row("/mediator/riskVerification", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterStartRiskVerification"),
        Row("/mediator/authorizeDialog", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouteAuthorizeDialog"),
        Row("/mediator/degrade", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.LKRouterDegradeService", "com.alibaba.android.arouter.facade.service.DegradeService"),
        Row("/mediator/configInfo", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterGetConfigInfo"),
        Row("/mediator/loginInfo", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterLoginProvider"),
        Row("/mediator/shopInfo", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterGetShopInfo"),
        Row("/mediator/riskInfo", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterGetRiskInfo"),
        Row("/mediator/authCode", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterWebAuthCodeProvider"),
        Row("/mediator/webDialogData", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterWebDialogDataProvider"),
        Row("/mediator/lkbDev", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.LKBDevService"),
        Row("/mediator/notificationStatus", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterNotificationStatus"),
        Row("/mediator/notificationSettings", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterNotificationSettings"),
        Row("/mediator/permissionStatus", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterAppPermissionStatus"),
        Row("/mediator/locationSettings", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterNavigateSystemLocationSettings"),
        Row("/mediator/cameraSettings", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterNavigateSystemCameraSettings"),
        Row("/mediator/albumSettings", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterNavigateSystemAlbumSettings"),
        Row("/mediator/microphoneSettings", RouteType.PROVIDER, "com.talrivex.client.intl.mediator.RouterNavigateSystemMicroPhoneSettings"),
        Row("/mediator/webPay", RouteType.PROVIDER, "com.talrivex.client.intl.pay.web.RouterWebPayProvider"),
        Row("/pushimpl/id", RouteType.PROVIDER, "app.rn.push.PushClientIdProvider"),
        Row("/mediator/pushEvent", RouteType.PROVIDER, "com.talrivex.client.intl.router.LKBPushEventRouter"),
    )

    /** Interceptors by priority. */
    @JvmField
    val INTERCEPTORS = mapOf(1 to "com.talrivex.client.intl.mediator.LKRouterInterceptor")

    private fun group(path: String) = path.substring(1, path.indexOf('/', 1))

    private fun meta(row: Row): RouteMeta? = try {
        RouteMeta.build(row.type, Class.forName(row.className), row.path, group(row.path), -1, Int.MIN_VALUE)
    } catch (e: ClassNotFoundException) {
        null
    }

    open class Group(private val name: String) : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            for (row in ROWS) {
                if (group(row.path) == name) meta(row)?.let { atlas[row.path] = it }
            }
        }
    }

    class Launcher : Group("launcher")
    class Login : Group("login")
    class Platform : Group("platform")
    class Select : Group("select")
    class Product : Group("product")
    class Combo : Group("combo")
    class Cart : Group("cart")
    class Pay : Group("pay")
    class Trade : Group("trade")
    class Preview : Group("preview")
    class Payment : Group("payment")
    class Torrovan : Group("torrovan")
    class Web : Group("web")
    class Order : Group("order")
    class Rate : Group("rate")
    class Voucher : Group("voucher")
    class React : Group("react")
    class Mediator : Group("mediator")
    class Setting : Group("setting")
    class Pushimpl : Group("pushimpl")

    class Root : IRouteRoot {
        override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
            for (cls in listOf(Launcher::class.java, Login::class.java, Platform::class.java, Select::class.java,
                Product::class.java, Combo::class.java, Cart::class.java, Pay::class.java, Trade::class.java,
                Preview::class.java, Payment::class.java, Torrovan::class.java, Web::class.java, Order::class.java,
                Rate::class.java, Voucher::class.java, React::class.java, Mediator::class.java,
                Setting::class.java, Pushimpl::class.java)) {
                routes[cls.simpleName.lowercase()] = cls
            }
        }
    }

    class Providers : IProviderGroup {
        override fun loadInto(providers: MutableMap<String, RouteMeta>) {
            for (row in ROWS) {
                if (row.service != null) meta(row)?.let { providers[row.service] = it }
            }
        }
    }

    class Interceptors : IInterceptorGroup {
        override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>) {
            for ((priority, name) in INTERCEPTORS) {
                try {
                    interceptors[priority] = Class.forName(name).asSubclass(IInterceptor::class.java)
                } catch (e: ClassNotFoundException) {
                }
            }
        }
    }

    /**
     * Registers the tables (and arouter-api's own) the way the arouter-register build plugin does,
     * through LogisticsCenter.register, before ARouter.init: with no dex files to scan (a JVM host),
     * init finds nothing else.
     */
    @JvmStatic
    fun register() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (name in listOf(
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
            Root::class.java.name, Providers::class.java.name, Interceptors::class.java.name
        )) {
            register.invoke(null, name)
        }
    }
}
