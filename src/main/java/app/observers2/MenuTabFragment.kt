package app.observers2

import android.Manifest
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import androidx.lifecycle.Observer
import checkout.state.CheckoutStore
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.config.AppConfigHolder
import com.talrivex.client.intl.common.femonitor.FEMonitor
import com.talrivex.client.intl.common.location.LatLng
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.menu.MenuViewModel
import com.talrivex.client.intl.menu.databinding.FragmentMenuTabBinding
import com.talrivex.client.platform.PlatformAlertDialog
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.analytics.SensorsTracker
import app.dialog2.AlertDialogFragment
import app.handlers.MultiActionHandler
import app.location.LocationHelper
import app.menu.dialog.MenuDialogManager
import app.menu.product.CategoryMenuController
import app.observers.DispatchObserver
import app.permission.askPermissionsWithDesc
import app.push.PushLiveDataHub
import il.ShopSelectDialog
import config.ConfigRepository
import miniapp.AccountRequest
import app.bridge.callback.RouteCallback
import account.AccountManager
import com.alibaba.fastjson.JSON
import bridge.SerializerHolder
import app.net.Logger
import perf.PerfMonitor
import monitor.PageStateTracker
import com.alibaba.android.arouter.launcher.ARouter
import wk.DialogController
import app.dialog2.BaseBindingFragment
import java.text.DecimalFormat
import org.json.JSONException
import org.json.JSONObject
import app.platform.tabs.FragmentArgsReceiver

class MenuTabFragment : BaseBindingFragment<FragmentMenuTabBinding, MenuViewModel>(), FragmentArgsReceiver, ScreenAutoTracker {
    private var preDeptId: Long? = null

    private var deliveryType: Int? = null

    private val loginObserver: DispatchObserver = DispatchObserver({
        viewModel.login(it)
    }, 2)

    private var cartFragment: Fragment? = null

    private var productMenuFragment: CategoryMenuController? = null

    private val cartProvider =
        ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
    private var storeChanged: Boolean = false

    private val stateHolder = ShopSelectDialog()
    private var needsHomeRefresh = false
    private var refreshTimer: DialogController? = null
    private var resumed = false

    override fun onFragmentAppear(isFirstAppear: Boolean, hasFragmentVisibleChanged: Boolean) {
        Logger.tag("MenuTabFragment")
        Logger.debug("onFragmentAppear isFirstAppear:$isFirstAppear")
        this.isFirstAppear = isFirstAppear
        // Both pending values are cleared only by the store dialog actions, so while a deep link's
        // delivery type or store id is set every appearance re-runs the permission and shop lookup
        // instead of a quiet menu refresh.
        if (!isFirstAppear && deliveryType == null && preDeptId == null) {
            when {
                // A pull-to-refresh sets this flag, and it takes priority over the menu refresh;
                // storeChanged set by a store pick skips both, because homeShop was already
                // requested from the picker result.
                needsHomeRefresh -> viewModel.homeShop(isRefresh = true)
                !storeChanged -> {
                    productMenuFragment?.refreshMenu(
                        reloadData = false,
                        updateRecyclerView = !resumed,
                        preCategory = preKindId,
                        menuType = 1
                    )
                    // The pending category is consumed once, so later appearances do not jump back
                    // to it.
                    preKindId = ""
                    (cartFragment as? Fragment)?.let { cartProvider.bindFragment(it) }
                    if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                        Logger.tag("MenuDialogManager")
                        Logger.debug("popup")
                        viewModel.popup()
                    }
                }
            }
        } else {
            requestLocationPermission()
        }
        // These flags hold for one appearance only; they are cleared after every branch so a stale
        // value cannot steer the next one.
        needsHomeRefresh = false
        storeChanged = false
        resumed = false
        updateSelectStoreView()
        binding.selectStore.switchStore.visibility = if (ConfigRepository.getValue(AppConfigHolder.deliveryConfig.key) != "1"){
            View.GONE
        } else {
            View.VISIBLE
        }
        SensorsTracker.pageName = "menu"
    }

    private var isFirstAppear = true

    fun requestLocationPermission() {
        MenuDialogManager.resetDialogs()
        val reason = LKI18nKit.getString("perm_location", "----")
        val handled = askPermissionsWithDesc(
            fragment = this,
            reason = reason,
            permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            allGrantedAction = {
                viewModel.shopTop3(cartWillChange = !cartProvider.isCartEmpty(), coordinate = null)
            }
            rationaleAction = {
                viewModel.shopTop3List.let {
                    // An empty or missing shop list shows no dialog, so a denied permission then
                    // gives no prompt at all.
                    if (it != null && it.isNotEmpty()){
                        stateHolder.createDialog(this@MenuTabFragment,
                            this@MenuTabFragment.preDeptId,
                            this@MenuTabFragment.deliveryType,
                            it, rightAction = {
                                openSelectStore(it)
                                this@MenuTabFragment.preDeptId = null
                                this@MenuTabFragment.deliveryType = null
                                MenuDialogManager.storeDialogShown = false
                                if (!MenuDialogManager.cartDialogShown) {
                                    MenuDialogManager.onShowCallback?.invoke()
                                }
                            }, leftAction = {
                                this@MenuTabFragment.preDeptId = null
                                this@MenuTabFragment.deliveryType = null
                                MenuDialogManager.storeDialogShown = false
                                if (!MenuDialogManager.cartDialogShown) {
                                    MenuDialogManager.onShowCallback?.invoke()
                                }
                            })
                        stateHolder.show(childFragmentManager, "showShopListDialog")
                    }
                }
            }
            deniedAction = {
                viewModel.shopTop3List.let {
                    if (it != null && it.isNotEmpty()){
                        stateHolder.createDialog(this@MenuTabFragment,
                            this@MenuTabFragment.preDeptId,
                            this@MenuTabFragment.deliveryType,
                            it, rightAction = {
                                openSelectStore(it)
                                this@MenuTabFragment.preDeptId = null
                                this@MenuTabFragment.deliveryType = null
                                MenuDialogManager.storeDialogShown = false
                                if (!MenuDialogManager.cartDialogShown) {
                                    MenuDialogManager.onShowCallback?.invoke()
                                }
                            }, leftAction = {
                                this@MenuTabFragment.preDeptId = null
                                this@MenuTabFragment.deliveryType = null
                                MenuDialogManager.storeDialogShown = false
                                if (!MenuDialogManager.cartDialogShown) {
                                    MenuDialogManager.onShowCallback?.invoke()
                                }
                            })
                        stateHolder.show(childFragmentManager, "showShopListDialog")
                    }
                }
            }
        }
        // A non-null result marks the performance measure as pending; a null result leaves the
        // flag as it was.
        if (handled != null) {
            PerfMonitor.pending = true
        }
    }

    fun openSelectStore(selected: Int?) {
        PerfMonitor.pending = true
        // With no explicit choice the picker opens on the current mode: 1 when a delivery address
        // is confirmed, 0 for pickup.
        val selected: Int = selected ?: if (CheckoutStore.getInstance().isConfirmed) 1 else 0
        val params = Bundle()
        val location = LocationHelper.instance.lastLocation
        // A zero longitude or latitude is treated as no fix, and the coordinates are left out of
        // the params.
        if (location.longitude != 0.0 && location.latitude != 0.0) {
            params.putDouble("longitude", location.longitude)
            params.putDouble("latitude", location.latitude)
        }

        // Delivery mode sends the address number and pickup sends the store id; only one of the
        // two is passed.
        if (CheckoutStore.getInstance().isConfirmed) {
            params.putString("addressNo", CheckoutStore.getInstance().deliveryAddress?.addressNo)
        } else {
            params.putString(
                "deptId",
                CheckoutStore.getInstance().shop?.deptId.toString()
            )
        }

        params.putBoolean("isLogin", AccountManager.getInstance().isLoggedIn)
        params.putInt("selected", selected)
        AccountRequest.openReactPage(
            "shop",
            "LKIPickupAndDelivery",
            params,
            object : RouteCallback {
                override fun resolve(dataMap: Map<String, Any>) {
                    MenuDialogManager.resetDialogs()
                    dataMap.let {
                        val ret = it["selected"] as? Number
                        // The selection comes back as a Number; only an Int 0 compares equal here,
                        // so a Long or Double 0 falls through to the delivery branch.
                        if (ret == 0) {
                            CheckoutStore.getInstance().isConfirmed = false
                            val shopInfo = (it["model"] as? Map<*, *>?) ?: return
                            val deptId = shopInfo["deptId"]
                            // Only an Int id is accepted; an id decoded as Long or Double is
                            // dropped and no refresh happens.
                            if (deptId != null && deptId is Int) {
                                storeChanged = true
                                viewModel.homeShop(deptId.toLong(), isRefresh = true)
                            }
                        } else {
                            val map = (it["model"]) ?: run {
                                Logger.error("data model is illegal")
                                return
                            }
                            if (map !is Map<*, *>) {
                                Logger.error("data model is illegal")
                                return
                            }

                            // The model map is serialized back to JSON and parsed so it becomes a
                            // typed DeliveryAddressObj.
                            val address = JSON.parseObject(
                                SerializerHolder.bridge?.toJson(map),
                                DeliveryAddressObj::class.java
                            )

                            // An address without both coordinates is dropped, and the stored
                            // delivery address stays as it was.
                            if (address.latitude.isNullOrEmpty()
                                || address.longitude.isNullOrEmpty()
                            ) {
                                return
                            }
                            val deliveryLocation = LatLng()
                            // If either coordinate is not a number the exception is swallowed
                            // before the address is stored, so nothing changes.
                            try {
                                deliveryLocation.latitude =
                                    address.latitude!!.toDouble()
                                deliveryLocation.longitude =
                                    address.longitude!!.toDouble()
                                CheckoutStore.getInstance().deliveryAddress = address
                                storeChanged = true
                                viewModel.homeShop(isDelivery = true, location = deliveryLocation, isRefresh = true)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }

                override fun reject(code: String, message: String?) {
                    Logger.tag("selectStore")
                    Logger.debug("%s     %s", code, message)
                }
            }, requireContext()
        )
        // This runs as soon as the picker is opened, not when it returns, so the dialog queue may
        // move on while the picker is still showing.
        MenuDialogManager.storeDialogShown = false
        Logger.tag("MenuDialogManager")
        Logger.debug("storeDialogShow:${MenuDialogManager.storeDialogShown}")
        if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
            MenuDialogManager.onShowCallback?.invoke()
        }
    }

    private var preKindId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        PerfMonitor.started = false
        PerfMonitor.isResumeRecorded = false
        PerfMonitor.isLoadRecorded = false
        PerfMonitor.pending = false
        // The performance flags are reset before super.onCreate so that each new instance records
        // its onCreate, onStart and onResume timings once.
        PageStateTracker.getInstance().setState(3)
        PerfMonitor.record(0L, FEMonitor.EVENT_CODE.MONITOR_TTI_START_TIME)
        super.onCreate(savedInstanceState)
        PerfMonitor.record(
            PerfMonitor.startTime(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE.getCode()),
            FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE
        )
    }

    override fun onResume() {
        // Only a visible resume marks the next appearance as resumed, and then the menu refresh
        // skips rebuilding its list.
        if (!isHidden) {
            resumed = true
        }
        super.onResume()
        // The onResume timing is recorded only for the first resume after onCreate.
        if (!PerfMonitor.isResumeRecorded) {
            PerfMonitor.record(
                PerfMonitor.startTime(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME.getCode()),
                FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME
            )
        }
        PerfMonitor.isResumeRecorded = true
        FEMonitor.report(FEMonitor.EVENT_CODE.PAGE_MENU_ON_LOAD, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A saved instance can restore the child fragments, so tags are looked up first to avoid
        // adding a second copy.
        val fragmentProduct =
            childFragmentManager.J("ProductMenuFragment")
        if (fragmentProduct == null) {
            productMenuFragment =
                CategoryMenuController()
            val ft = a_2(childFragmentManager)
            ft.i(R.id.product_menu, productMenuFragment as CategoryMenuController, "ProductMenuFragment", 1)
            ft.d()
        } else {
            productMenuFragment = fragmentProduct as CategoryMenuController
        }

        val fragment =
            childFragmentManager.J("CartFragment")
        if (fragment == null) {
            cartFragment = cartProvider.getFragment()
            val ft = a_2(childFragmentManager)
            ft.i(R.id.cart_container, cartFragment as Fragment, "CartFragment", 1)
            ft.d()
        } else {
            cartFragment = fragment
        }


        val layoutParams = binding.statusBar.layoutParams
        val system = Resources.getSystem()
        // The status bar placeholder takes the system status bar height from the platform
        // dimension resource.
        layoutParams.height = system.getDimensionPixelSize(
            system.getIdentifier("status_bar_height", "dimen", "android")
        )
        binding.statusBar.layoutParams = layoutParams


        updateSelectStoreView()


        binding.selectStore.root.setOnClickListener { openSelectStore(0) }
        binding.selectStore.switchStore.setOnClickListener {
            // switches between pickup (0) and delivery (1)
            openSelectStore(if (CheckoutStore.getInstance().isConfirmed) 0 else 1)
        }

        binding.refreshLayout.p2 = MultiActionHandler {
            needsHomeRefresh = true
            viewModel.homeShop(isRefresh = true)
        }

        viewModel.homeShop.observe(this) {

            if (it.code != 0) {
                it.message?.let { it1 -> showToast(it1) }

            }
        }

        viewModel.refreshProduct.observe(this) {
            // Before the first appearance the category is kept in preKindId and applied by
            // onFragmentAppear rather than right away.
            if (isFirstAppear) {
                this.preKindId = it
            } else {
                productMenuFragment?.refreshMenu(false, !resumed, it, 1)
            }
        }

        viewModel.shopTop3.observe(this) {
            viewModel.shopTop3List.let { items ->
                if (items != null && items.isNotEmpty()) {
                    // 弹出choose
                    stateHolder.createDialog(this, this.preDeptId, deliveryType, items, rightAction = {
                        openSelectStore(it)
                        this.preDeptId = null
                        this.deliveryType = null
                        MenuDialogManager.storeDialogShown = false
                        if (!MenuDialogManager.cartDialogShown) {
                            MenuDialogManager.onShowCallback?.invoke()
                        }
                    }, leftAction = {
                        this.preDeptId = null
                        this.deliveryType = null
                        MenuDialogManager.storeDialogShown = false
                        if (!MenuDialogManager.cartDialogShown) {
                            MenuDialogManager.onShowCallback?.invoke()
                        }
                    })
                    stateHolder.show(childFragmentManager, "showShopListDialog")
                }

            }

        }

        AccountManager.getInstance().observe(this, Observer<Boolean> {
            if (it) {
                viewModel.homeShop(isRefresh = true)
            }
        })

        viewModel.refreshFinish.observe(this) {
            // The first finished home load starts the location permission flow; later loads do
            // not.
            if (it && isFirstAppear) {
                requestLocationPermission()
            }
        }

        viewModel.locationError.observe(
            this,
            SavedStateObserver(
                savedInstanceState,
                this
            )
        )
        viewModel.shopFailure.observe(this) {
            val intent = ActionWrapper()
            // Only a delivery failure gets an action: the cart is cleared first if it has items,
            // then the location flow restarts. Other failures show a dialog with no action.
            if (it.deliveryType == 1) {
                intent.action = {
                    if (!CheckoutStore.getInstance().cartIsEmpty()){
                        viewModel.clearCart {
                            requestLocationPermission()
                        }
                    } else {
                        requestLocationPermission()
                    }
                }
            }
            showDialog(intent, it.title, it.buttonText, it.toastText)
        }

        MenuDialogManager.onShowCallback = {
            Logger.tag("MenuDialogManager")
            Logger.debug("showFailureDialog")
        }

        viewModel.h5Dialog.observe(this, DispatchingObserver({ title, message ->
            if (!MenuDialogManager.storeDialogShown) {
                showStoreDialog(title)
                MenuDialogManager.storeDialogShown = true
            }
        }))

        viewModel.goSelectStore.observe(this, ChangeObserver {
            // A null value clears both pending values and still starts a shop lookup.
            preDeptId = it?.deptId
            deliveryType = it?.deliveryType
            viewModel.shopTop3(cartWillChange = !cartProvider.isCartEmpty(), coordinate = null)
        })
        viewModel.networkError.observe(this) {
            // A 403 network error shows no toast.
            if (it.code != 403) {
                showToast("netWork is error.")
            }
        }
    }

    fun showStoreDialog(title: String?) {
            title?.let {
                val button1 = PlatformAlertDialog.DialogButton(LKI18nKit.getString("menu_popup_button_choose_pickup", "----"),
                    Color.parseColor("#858585")) {
                    openSelectStore(0)
                }
                val button2 = PlatformAlertDialog.DialogButton(LKI18nKit.getString("menu_popup_button_choose_send", "----"),
                    Color.parseColor("#0A2DB8")) {
                    openSelectStore(1)
                }
                val dialog =
                    AlertDialogFragment()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("message", "")
                bundle.putBoolean("dismissOnTouchOutside", false)
                // The dialog cannot be dismissed by a tap outside or by back, so the user must
                // pick pickup or delivery.
                bundle.putBoolean("cancelable", false)
                dialog.arguments = bundle
                dialog.buttons = arrayOf(button1, button2)
                dialog.show(childFragmentManager, "showSelectStoreDialog")
            }
    }

    fun updateSelectStoreView() {
        val shop = CheckoutStore.getInstance().shop
        if (shop == null) {
            binding.selectStore.takeMode.text = LKI18nKit.getString("menu_pickup_title", "----")
            binding.selectStore.switchStore.text = LKI18nKit.getString("menu_switch_delivery_title", "----")
            binding.selectStore.storeName.text = LKI18nKit.getString("menu_pickup_default_title", "----")
            binding.selectStore.takeDesc.text = LKI18nKit.getString("menu_pickup_default_desc", "----")
        } else {
            if (CheckoutStore.getInstance().isConfirmed) {
                binding.selectStore.switchStore.text = LKI18nKit.getString("menu_switch_pickup_title", "----")
                binding.selectStore.takeMode.text = LKI18nKit.getString("menu_delivery_title", "----")
                // In delivery mode with no stored address the view keeps its old store name and
                // description.
                val deliveryAddress = CheckoutStore.getInstance().deliveryAddress ?: return
                binding.selectStore.storeName.maxLines = 2
                binding.selectStore.storeName.text = deliveryAddress.address
                binding.selectStore.takeDesc.visibility = View.GONE
            } else {
                binding.selectStore.takeMode.text = LKI18nKit.getString("menu_pickup_title", "----")
                binding.selectStore.switchStore.text = LKI18nKit.getString("menu_switch_delivery_title", "----")
                binding.selectStore.storeName.text = shop.shopName
                binding.selectStore.storeName.maxLines = 1
                if (shop.distance != null) {
                    val distance: String =
                        if (shop.distance!! >= 1) {
                            DecimalFormat("0.0").format(shop.distance).toString() + "km"
                        } else {
                            (DecimalFormat("0").format(shop.distance!! * 1000)
                                .toString() + "m")
                        }
                    binding.selectStore.takeDesc.visibility = View.VISIBLE

                    binding.selectStore.takeDesc.text = LKI18nKit.getInstance().doGetString("menu_switch_pickup_distance_title", "----",  distance)
                } else {
                    binding.selectStore.takeDesc.visibility = View.GONE
                }
            }
        }
    }

    override fun onNewIntent(bundle: Bundle?) {
        Logger.tag("MenuTabFragment")
        Logger.debug("onNewIntent%s", bundle.toString())
        if (bundle != null) {
            // The delivery value may come as an Int or as a String; -1 means absent or invalid in
            // either form.
            deliveryType = bundle.getInt("delivery", -1)
            if (deliveryType == -1) {
                deliveryType = try {
                    val delivery: String = bundle.getString("delivery", "")
                    delivery.toInt()
                } catch (e: Exception) {
                    -1
                }
            }
            // A missing or non-numeric deptId becomes -1 rather than null, so any bundle leaves a
            // pending store id that sends the next appearance into the permission flow.
            preDeptId = try {
                val deptId: String = bundle.getString("deptId", "")
                deptId.toLong()
            } catch (e: Exception) {
                -1L
            }
            preKindId = bundle.getString("kindId", "")
        }
        Logger.tag("MenuTabFragment")
        Logger.debug("preDeliver:$deliveryType  preDeptId:$preDeptId preKindId:$preKindId")
    }

    override fun getScreenUrl(): String = "menu"

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val sensorsData = JSONObject()
        sensorsData.put("\$screen_name", "menu")
        sensorsData.put("\$title", "menu")
        return sensorsData
    }

    override fun onStart() {
        super.onStart()
        if (!PerfMonitor.started) {
            PerfMonitor.record(
                PerfMonitor.startTime(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONSTART.getCode()),
                FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONSTART
            )
        }
        PerfMonitor.started = true
    }

    override fun releaseResources() {
        try {
            // Cancel errors are printed and ignored so the observer below is still removed.
            refreshTimer?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PushLiveDataHub.getInstance().liveData.removeObserver(loginObserver)
    }

companion object {
    const val defaultIndex = 0
}

}
