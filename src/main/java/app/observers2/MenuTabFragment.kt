/*
 * Hosts the menu tab, which shows a store or delivery bar above a product menu and cart embedded
 * as child fragments, and reloads the shop and products as the tab appears. Incoming arguments
 * from onNewIntent set pending delivery, store and category values, and onVisible reads them to
 * choose between asking for location permission and refreshing the products in place. The store
 * picker is a React page opened by openSelectStore; its result updates the shared CheckoutStore
 * and asks the view model for a new home shop. View-model results come back through observer
 * classes registered in initView. The lifecycle overrides also time page startup through the
 * PerfMonitor flags.
 */
package app.observers2

import android.Manifest
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import checkout.state.CheckoutStore
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.config.AppConfigHolder
import com.talrivex.client.intl.common.femonitor.FEMonitor
import com.talrivex.client.intl.common.location.LatLng
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.menu.MenuViewModel
import com.talrivex.client.intl.menu.databinding.FragmentMenuTabBinding
import app.dialog2.PlatformAlertDialog
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.analytics.SensorsTracker
import app.location.LocationHelper
import app.menu.dialog.MenuDialogManager
import app.menu.product.CategoryMenuController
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
    /**
     * Store id taken from the last intent arguments; while it is non-null, each appearance runs
     * the location-permission flow instead of the in-place refresh.
     */
    var preDeptId: Long? = null

    /**
     * Delivery mode taken from the last intent arguments; a non-null value sends onVisible into
     * the permission flow in the same way as preDeptId.
     */
    var deliveryType: Int? = null

    /**
     * Registered with the push hub in initView and removed from its live data in onDestroy, so it
     * lives exactly as long as this fragment.
     */
    private val loginObserver = MenuPushObserver(this)

    var cartFragment: Fragment? = null

    var productMenuFragment: CategoryMenuController? = null

    /**
     * Resolved through the router when the fragment is constructed; the cast throws if the route
     * yields anything other than a CartProvider.
     */
    val cartProvider =
        ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
    /**
     * Set after a new store or delivery address is picked and homeShop has been called, so that
     * the next onVisible skips its product reload; onVisible clears it.
     */
    private var storeChanged: Boolean = false

    val stateHolder = ShopSelectDialog()
    /**
     * Set by pull-to-refresh so that the next non-first appearance calls homeShop again; onVisible
     * clears it.
     */
    var needsHomeRefresh = false
    /**
     * Dismissed in onDestroy, where any exception from the dismiss is caught and printed.
     */
    var refreshTimer: DialogController? = null
    /**
     * Set in onResume only while the fragment is not hidden, and cleared at the end of each
     * onVisible.
     */
    private var resumed = false

    override fun onVisible(isFirstAppear: Boolean, hasFragmentVisibleChanged: Boolean) {
        Logger.tag("MenuTabFragment")
        Logger.debug("onFragmentAppear isFirstAppear:$isFirstAppear")
        this.isFirstAppear = isFirstAppear
        // A repeat appearance with no pending intent values refreshes in place; a first
        // appearance, or one with deliveryType or preDeptId set, goes to the permission flow. When
        // storeChanged is true and no home refresh is pending, neither branch of the when runs,
        // because resolve has already called homeShop.
        if (!isFirstAppear && deliveryType == null && preDeptId == null) {
            when {
                needsHomeRefresh -> viewModel.homeShop()
                !storeChanged -> {
                    // The category from the last intent is used for one load only and then
                    // cleared. A later appearance therefore loads with an empty kind id.
                    productMenuFragment?.loadProducts(kindId = preKindId)
                    preKindId = ""
                    (cartFragment as? Fragment)?.let { cartProvider.bindFragment(it) }
                    // The view-model popup is requested only when neither the store dialog nor the
                    // cart dialog is marked as shown.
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
        // These flags are reset on every appearance, whichever branch ran, so each one affects at
        // most a single onVisible.
        needsHomeRefresh = false
        storeChanged = false
        resumed = false
        updateSelectStoreView()
        // The switch button shows only when the delivery config value is the string "1"; any other
        // value, null included, hides it.
        binding.selectStore.switchStore.visibility = if (ConfigRepository.getConfigValue(AppConfigHolder.deliveryConfig.key) != "1"){
            View.GONE
        } else {
            View.VISIBLE
        }
        SensorsTracker.pageName = "menu"
    }

    var isFirstAppear = true

    fun requestLocationPermission() {
        // Dialog state is reset before asking, so the actions run after the permission result
        // start from a clean state.
        MenuDialogManager.resetDialogs()
        val reason = LKI18nKit.getString("perm_location", "----")
        // All three outcomes (all granted, rationale, denied) are given this fragment.
        // PerfMonitor.pending is set only when the helper returns a non-null value.
        val handled = askPermissionsWithDesc(
            fragment = this,
            reason = reason,
            permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            allGrantedAction = ShopTop3Action(this@MenuTabFragment)
            rationaleAction = ShopTop3ListAction(this@MenuTabFragment)
            deniedAction = ShopTop3ListCallback(this@MenuTabFragment)
        }
        if (handled != null) {
            PerfMonitor.pending = true
        }
    }

    fun openSelectStore(selected: Int?) {
        PerfMonitor.pending = true
        // A null argument falls back to the current mode, for example null with a confirmed
        // delivery gives 1 and otherwise 0.
        val selected: Int = selected ?: if (CheckoutStore.instance.isConfirmed) 1 else 0
        val params = Bundle()
        val location = LocationHelper.lastLocation
        // Coordinates are passed only when both are non-zero. A latitude of exactly 0.0 with any
        // longitude leaves both out.
        if (location.longitude != 0.0 && location.latitude != 0.0) {
            params.putDouble("longitude", location.longitude)
            params.putDouble("latitude", location.latitude)
        }

        // The picker gets the current delivery address number in delivery mode and the current
        // shop's deptId in pickup mode.
        if (CheckoutStore.instance.isConfirmed) {
            params.putString("addressNo", CheckoutStore.instance.deliveryAddress?.addressNo)
        } else {
            params.putString(
                "deptId",
                CheckoutStore.instance.shop?.deptId.toString()
            )
        }

        params.putBoolean("isLogin", AccountManager.getInstance().isLoggedIn())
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
                        // A returned selected of 0 means pickup. It clears delivery mode even if
                        // the model is missing, and it reloads only when the model's deptId
                        // arrives as an Int.
                        if (ret == 0) {
                            CheckoutStore.instance.isConfirmed = false
                            val shopInfo = (it["model"] as? Map<*, *>?) ?: return
                            val deptId = shopInfo["deptId"]
                            if (deptId != null && deptId is Int) {
                                storeChanged = true
                                viewModel.homeShop(deptId.toLong())
                            }
                        } else {
                            // Any other selected value is treated as delivery. Its model must be a
                            // map, which is serialized to JSON and parsed into a
                            // DeliveryAddressObj.
                            val map = (it["model"]) ?: run {
                                Logger.error("data model is illegal")
                                return
                            }
                            if (map !is Map<*, *>) {
                                Logger.error("data model is illegal")
                                return
                            }

                            val address = JSON.parseObject(
                                SerializerHolder.bridge?.toJson(map),
                                DeliveryAddressObj::class.java
                            )

                            // Both coordinates must be present. Otherwise the callback returns
                            // without changing the stored address or reloading.
                            if (address.latitude.isNullOrEmpty()
                                || address.longitude.isNullOrEmpty()
                            ) {
                                return
                            }
                            val deliveryLocation = LatLng()
                            try {
                                deliveryLocation.latitude =
                                    address.latitude!!.toDouble()
                                deliveryLocation.longitude =
                                    address.longitude!!.toDouble()
                                CheckoutStore.instance.updateDeliveryAddress(address)
                                storeChanged = true
                                viewModel.homeShop(isDelivery = true, addressLngLat = deliveryLocation)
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
        // The store dialog flag is cleared just before the check. The show callback therefore runs
        // whenever the cart dialog is not marked as shown.
        MenuDialogManager.storeDialogShown = false
        Logger.tag("MenuDialogManager")
        Logger.debug("storeDialogShow:${MenuDialogManager.storeDialogShown}")
        if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
            MenuDialogManager.onShowCallback?.invoke()
        }
    }

    var preKindId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // PerfMonitor's once-only flags are reset before super.onCreate, so each new instance
        // records its own onStart and onResume times again.
        PerfMonitor.started = false
        PerfMonitor.isResumeRecorded = false
        PerfMonitor.isLoadRecorded = false
        PerfMonitor.pending = false
        PageStateTracker.getInstance().setState(3)
        // The TTI start is recorded with 0L, and the onCreate timing follows once super.onCreate
        // has returned.
        PerfMonitor.record(0L, FEMonitor.EVENT_CODE.MONITOR_TTI_START_TIME)
        super.onCreate(savedInstanceState)
        PerfMonitor.record(
            PerfMonitor.startTime(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE.getCode()),
            FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE
        )
    }

    override fun onResume() {
        if (!isHidden) {
            resumed = true
        }
        super.onResume()
        // The resume time is recorded only on the first onResume after onCreate. The load event is
        // reported on every resume.
        if (!PerfMonitor.isResumeRecorded) {
            PerfMonitor.record(
                PerfMonitor.startTime(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME.getCode()),
                FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME
            )
        }
        PerfMonitor.isResumeRecorded = true
        FEMonitor.reportEvent(FEMonitor.EVENT_CODE.PAGE_MENU_ON_LOAD, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Children are looked up by tag first, because after recreation the fragment manager has
        // already restored them; adding again would create duplicates. commitNow attaches them at
        // once, so the fields can be used right away.
        val fragmentProduct =
            childFragmentManager.findFragmentByTag("ProductMenuFragment")
        if (fragmentProduct == null) {
            productMenuFragment =
                CategoryMenuController()
            val ft = childFragmentManager.beginTransaction()
            ft.add(R.id.product_menu, productMenuFragment as CategoryMenuController, "ProductMenuFragment")
            ft.commitNow()
        } else {
            productMenuFragment = fragmentProduct as CategoryMenuController
        }

        val fragment =
            childFragmentManager.findFragmentByTag("CartFragment")
        if (fragment == null) {
            cartFragment = cartProvider.fragment
            val ft = childFragmentManager.beginTransaction()
            ft.add(R.id.cart_container, cartFragment as Fragment, "CartFragment")
            ft.commitNow()
        } else {
            cartFragment = fragment
        }


        // The status bar spacer's height is set from the platform's status_bar_height dimension,
        // taken from system resources.
        val layoutParams = binding.statusBar.layoutParams
        val system = Resources.getSystem()
        layoutParams.height = system.getDimensionPixelSize(
            system.getIdentifier("status_bar_height", "dimen", "android")
        )
        binding.statusBar.layoutParams = layoutParams


        updateSelectStoreView()


        // Tapping the bar always opens the picker on pickup (0).
        binding.selectStore.root.setOnClickListener { openSelectStore(0) }
        binding.selectStore.switchStore.setOnClickListener {
            // switches between pickup (0) and delivery (1)
            openSelectStore(if (CheckoutStore.instance.isConfirmed) 0 else 1)
        }

        // Marks the refresh so that the next repeat appearance in onVisible also reloads the home
        // shop.
        binding.refreshLayout.setOnRefreshListener {
            needsHomeRefresh = true
            viewModel.homeShop()
        }

        // Every observer is bound to this fragment's lifecycle and receives the fragment so it can
        // call back into it.
        viewModel.homeShop.observe(this, MenuShopObserver(this))

        viewModel.refreshProduct.observe(this, ProductRefreshObserver(this))

        viewModel.shopTop3.observe(this, NearbyShopsObserver(this))

        AccountManager.getInstance().observe(this, MenuAccountObserver(this))
        PushLiveDataHub.getInstance().observePush(this, loginObserver)

        viewModel.refreshFinish.observe(this, RefreshFinishObserver(this))

        viewModel.locationError.observe(
            this,
            SavedStateObserver(
                savedInstanceState,
                this
            )
        )
        viewModel.shopFailure.observe(this, ShopFailureObserver(this))

        // This callback only logs. openSelectStore invokes it when no dialog is marked as shown.
        MenuDialogManager.onShowCallback = {
            Logger.tag("MenuDialogManager")
            Logger.debug("showFailureDialog")
        }

        viewModel.h5Dialog.observe(this, MenuPopupObserver(this))

        viewModel.goSelectStore.observe(this, SelectStoreObserver(this))
        viewModel.networkError.observe(this, NetworkErrorObserver(this))
    }

    fun showStoreDialog(title: String?) {
            // A null title shows nothing. Otherwise a dialog that cannot be cancelled and cannot
            // be dismissed by touching outside it offers pickup (0) or delivery (1) through
            // openSelectStore.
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
                    PlatformAlertDialog()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("message", "")
                bundle.putBoolean("dismissOnTouchOutside", false)
                bundle.putBoolean("cancelable", false)
                dialog.arguments = bundle
                dialog.buttons = arrayOf(button1, button2)
                dialog.show(childFragmentManager, "showSelectStoreDialog")
            }
    }

    /**
     * Renders one of three states: no shop (default pickup texts), delivery (address up to two
     * lines, description hidden) or pickup (shop name on one line plus its distance).
     */
    fun updateSelectStoreView() {
        val shop = CheckoutStore.instance.shop
        if (shop == null) {
            binding.selectStore.takeMode.text = LKI18nKit.getString("menu_pickup_title", "----")
            binding.selectStore.switchStore.text = LKI18nKit.getString("menu_switch_delivery_title", "----")
            binding.selectStore.storeName.text = LKI18nKit.getString("menu_pickup_default_title", "----")
            binding.selectStore.takeDesc.text = LKI18nKit.getString("menu_pickup_default_desc", "----")
        } else {
            if (CheckoutStore.instance.isConfirmed) {
                binding.selectStore.switchStore.text = LKI18nKit.getString("menu_switch_pickup_title", "----")
                binding.selectStore.takeMode.text = LKI18nKit.getString("menu_delivery_title", "----")
                // With delivery confirmed but no address stored, the method returns after setting
                // the mode texts. The store name and description keep their earlier values.
                val deliveryAddress = CheckoutStore.instance.deliveryAddress ?: return
                binding.selectStore.storeName.maxLines = 2
                binding.selectStore.storeName.text = deliveryAddress.address
                binding.selectStore.takeDesc.visibility = View.GONE
            } else {
                binding.selectStore.takeMode.text = LKI18nKit.getString("menu_pickup_title", "----")
                binding.selectStore.switchStore.text = LKI18nKit.getString("menu_switch_delivery_title", "----")
                binding.selectStore.storeName.text = shop.shopName
                binding.selectStore.storeName.maxLines = 1
                if (shop.distance != null) {
                    // Distance is in kilometres. For example, 1.26 shows as "1.3km" and 0.4
                    // becomes 400 shown as "400m"; exactly 1 shows as "1.0km".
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
            // The delivery value may come as an Int or as a String; a value absent or invalid in
            // either form leaves it null.
            deliveryType = bundle.getInt("delivery", -1)
            if (deliveryType == -1) {
                deliveryType = try {
                    val delivery: String = bundle.getString("delivery", "")
                    delivery.toInt()
                } catch (e: Exception) {
                    null
                }
            }
            // A missing or non-numeric deptId becomes null, so no pending store id is left to send
            // the next appearance into the permission flow.
            preDeptId = try {
                val deptId: String = bundle.getString("deptId", "")
                deptId.toLong()
            } catch (e: Exception) {
                null
            }
            // A missing kindId becomes an empty string, which onVisible passes to loadProducts
            // unchanged.
            preKindId = bundle.getString("kindId", "")
        }
        Logger.tag("MenuTabFragment")
        Logger.debug("preDeliver:$deliveryType  preDeptId:$preDeptId preKindId:$preKindId")
    }

    /** The menu tab is on screen: resumed and not hidden behind another tab. */
    fun isReady(): Boolean = isResumed && !isHidden

    /** A pop-up may show once neither the store dialog nor the cart dialog is pending. */
    fun canShowPopup(): Boolean = MenuDialogManager.isAllDialogsDone()

    /** The view model asks for the store picker: 0 opens it on pickup, 1 on delivery. */
    fun onIndexChanged(index: Int?) {
        openSelectStore(index)
    }

    override fun getScreenUrl(): String = "menu"

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val sensorsData = JSONObject()
        // The screen name and title match getScreenUrl, so tracked events and page views report
        // the same name.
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

    override fun onDestroy() {
        super.onDestroy()
        try {
            refreshTimer?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Removes the push observer that initView registered through observePush, using the hub's
        // live data directly.
        PushLiveDataHub.getInstance().liveData.removeObserver(loginObserver)
    }

companion object {
    /**
     * Zero is the same index that openSelectStore treats as pickup.
     */
    const val defaultIndex = 0
}

}
