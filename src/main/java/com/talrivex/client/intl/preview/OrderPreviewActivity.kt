/*
 * Drives the checkout screen where the user reviews an order before placing it. initPage reads the
 * order inputs from the intent into the view model, wires the screen's controls and LiveData
 * observers to helper classes, fetches the supported pay channels and then runs the first preview.
 * Edits made on the product edit page, the voucher match page, the coupon selector or the discount
 * panel change view model state and end in another preview() call. Back presses pass through the
 * discount panel, then the order detain check. TimingMonitor flags are reset in onCreate so that
 * onStart and onResume each record their timestamp once per page instance.
 */
package com.talrivex.client.intl.preview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import app.analytics.SensorsTracker
import app.dialog2.PlatformAlertDialog
import app.dialog2.PlatformAlertDialogBuilder
import app.order.preview.BackToMenuClick
import app.order.preview.CouponCodeCallback
import app.order.preview.EatMethodListener
import app.order.preview.OrderPreviewUtils
import app.order.preview.PreviewLayoutListener
import app.order.preview.PreviewProductLoader
import app.order.preview.RefreshPreviewAction
import app.order.preview.VoucherMatchHolder
import app.order.preview.open
import app.preview.ProductExpander
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.femonitor.FEMonitor
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.pay.IPayProvider
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.bean.ProductFillData
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding
import com.talrivex.client.intl.preview.view.adjust.DiscountType
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import miniapp.AccountRequest
import app.net.Logger
import monitor.TimingMonitor
import router.RouterHolder
import order.detain.popup.OrderDetainDialog
import order.preview.RemarkOptionRenderer
import org.json.JSONObject
import push.timing.EventTimerRegistry
import com.alibaba.android.arouter.launcher.ARouter

/**
 * <p>
 * 下单页
 */
class OrderPreviewActivity :
    PlatformI18nActivity<ActivityOrderPreviewBinding, OrderPreviewModel>(), ScreenAutoTracker {

    // 页面标志位，0x100 表示商品不可修改
    var flag: Int = DEFAULT_INT

    var loadingHelper: RemarkOptionRenderer? = null
    var previewResult: PreviewResultBean? = null
    var dialogHelper: PlatformAlertDialog? = null

    /**
     * The two request codes are checked separately, and each path acts only on RESULT_OK; any
     * other code or result is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PREVIEW_PRODUCT_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                val cartProvider = ARouter.getInstance().navigation(CartProvider::class.java)
                // Loads the cart off the main thread. The cart is read again rather than taken
                // from the result Intent, so the edit page only has to report success.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    //修改商品之后，更改商品列表，并重新预览
                    if (null == cartProvider) return@launch
                    val newGoods = cartProvider.getProducts().orEmpty()
                    val newProducts = ProductExpander.expandProducts(newGoods)
                    // Work is done only when the expanded cart differs from the current list. A
                    // changed cart clears the eat method, voucher matches, remark config and
                    // discounts before preview(), so nothing chosen for the old products carries
                    // over.
                    if (newProducts != viewModel.productList) {
                        viewModel.eatMethod = null
                        VoucherMatchHolder.result = null
                        viewModel.resetRemarkConfig()
                        OrderPreviewUtils.resetDiscounts(viewModel)
                        viewModel.productList = newProducts
                        viewModel.preview()
                    }
                }
            }
        }
        if (requestCode == REQUEST_PREVIEW_VOUCHER_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Zeroing defaultFlag and marking the panel as manually changed records that
                    // the user picked the vouchers, matching what the cancel handler does for a
                    // voucher.
                    viewModel.voucherPromotion.defaultFlag = 0
                    binding.vAdjustDiscountPage.manualChanged = true
                    // An absent "data" extra casts to null, and setVoucherMatches is then called
                    // with null before preview() runs.
                    val matchData = data.getSerializableExtra("data") as List<ProductFillData>?
                    OrderPreviewUtils.setVoucherMatches(viewModel, matchData)
                    viewModel.preview()
                }
            }
        }
    }

    override fun onBackPressed() {
        // If handleClose returns true, the back press is used up, for example by closing an open
        // discount panel.
        if (binding.vAdjustDiscountPage.handleClose(true)) {
            return
        }

        // If checkOrderDetainInfo returns false, the page is not closed here; the
        // orderDetainConfigInfo observer set in initPage also ends in super.onBackPressed, either
        // directly or when the detain dialog fails.
        if (viewModel.checkOrderDetainInfo()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are cleared before super.onCreate so that onStart and onResume of this
        // instance record their lifecycle timestamps again.
        TimingMonitor.started = false
        TimingMonitor.resumed = false
        TimingMonitor.reported = false
        EventTimerRegistry.getInstance().reset(5)

        // The TTI start is recorded with a value of 0 before super.onCreate, while the onCreate
        // mark is taken after it.
        TimingMonitor.record(0, FEMonitor.EVENT_CODE.MONITOR_TTI_START_TIME)
        super.onCreate(savedInstanceState)
        TimingMonitor.record(
            TimingMonitor.timestamp(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE.code),
            FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE
        )
    }

    override fun onResume() {
        super.onResume()

        /**
         * 修改埋点
         */
        SensorsTracker.pageName = TRACK_SCREEN_URL

        // Only the first onResume records a timestamp; later resumes, such as a return from the
        // product edit page, skip it. CONFIRM_ON_LOAD is still reported on every resume.
        if (!TimingMonitor.resumed) {
            TimingMonitor.record(
                TimingMonitor.timestamp(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME.code),
                FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME
            )
        }
        TimingMonitor.resumed = true
        FEMonitor.reportEvent(FEMonitor.EVENT_CODE.CONFIRM_ON_LOAD, null)
    }

    override fun initPage(savedInstanceState: Bundle?) {
        setTitleText(LKI18nKit.getString("common_checkout", "----"))
        binding.vCheckoutInfo.viewTreeObserver.addOnGlobalLayoutListener(
            PreviewLayoutListener(
                this
            )
        )
        // 配送方式改变
        binding.vShopInfo.binding.tvActionChangeMethod.setOnClickListener(PreviewChangeMethodClickListener(this, 4))
        // 配送方式 整个容器点击
        binding.vShopInfo.binding.llShopInfo.setOnClickListener(PreviewChangeMethodClickListener(this, 4))
        // 下单
        binding.vCheckoutInfo.binding.btnCheckout.setOnClickListener(PreviewCheckoutClickListener(this, 4))
        // 返回菜单页加购
        binding.vProductInfo.binding.tvActionAddProduct.setOnClickListener(PreviewCloseClickListener(this, 3))
        //Back to Menu Page
        binding.vProductInfo.onAddClickListener = {
            val params = emptyMap<String, Any>()
            try {
                // With a null navigator the elvis operator gives true, but the safe call then does
                // nothing. The page finishes in either case, and also after a logged exception.
                if (RouterHolder.navigator?.isEnabled ?: true) {
                    RouterHolder.navigator?.execute("/main/menu", params, null, null)
                }
            } catch (e: Exception) {
                Logger.instance.error(e)
            }
            finish()
        }
        // 删除商品的时候
        binding.vProductInfo.onProductDeleteClickListener = { _, goods ->
            if (binding.vProductInfo.adapterGoodsCount > 1) {
                val cartProvider = ARouter.getInstance().navigation(CartProvider::class.java)
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    if (null == cartProvider) return@launch
                    // The cart loses the product and the preview is rebuilt from what remains.
                    PreviewProductLoader(cartProvider, goods, this@OrderPreviewActivity).load()
                }
            } else {
                PlatformAlertDialogBuilder().apply {
                    this.title = ""
                    this.message = LKI18nKit.getString("order_preview_delete_product_alert", "----")
                    // Touching outside the dialog does not close it, so the user must press one of
                    // the two buttons.
                    this.dismissOnTouchOutside = false
                    this.buttons = arrayOf(
                        DialogButton(LKI18nKit.getString("common_cancel", "----"), onClick = null),
                        DialogButton(
                            LKI18nKit.getString("common_sure", "----"),
                            onClick = BackToMenuClick(this@OrderPreviewActivity)
                        )
                    )
                }.show(supportFragmentManager, "product_delete_tip")
            }
        }
        // A goods type of 0 opens the single product detail page, and any other type opens the
        // combo page. The result comes back to onActivityResult under
        // REQUEST_PREVIEW_PRODUCT_PAGE.
        binding.vProductInfo.onProductEditClickListener = { _, goods ->
            val route =
                if (goods.type == 0) ARouter.getInstance()
                    .build("/product/detail") else ARouter.getInstance()
                    .build("/combo/detail")
            route.extras.putSerializable("editProduct", goods)
            route.extras.putInt("position", 1)
            route.extras.putString("benefitNo", if (goods.transmission != null && goods.transmission!!.benefitNo != null) goods.transmission!!.benefitNo else "")
            route.navigation(this, REQUEST_PREVIEW_PRODUCT_PAGE)
        }

        binding.vDiscountInfo.binding.tvActionChangeDiscount.setOnClickListener(PreviewDiscountClickListener(this, 3))
        // The title follows the discount panel: the coupon title while it is visible, and the
        // checkout title again when it is hidden.
        binding.vAdjustDiscountPage.onPageVisibilityChangeListener = { visible ->
            setTitleText(if (visible) LKI18nKit.getString("order_preview_change_coupon_title", "----") else LKI18nKit.getString("common_checkout", "----"))
        }
        //取消凭证、优惠券、外卖券
        binding.vAdjustDiscountPage.onCancelDiscountClickListener = { _, data ->
            when (data.type) {
                (DiscountType.VOUCHER).value -> {
                    // Each branch zeroes defaultFlag. Vouchers are cleared through
                    // setVoucherMatches(null), and the three coupon kinds by nulling couponCode.
                    // preview() runs after the when, even for a type that matches no branch.
                    viewModel.voucherPromotion.defaultFlag = 0
                    OrderPreviewUtils.setVoucherMatches(viewModel, null)
                }
                (DiscountType.COUPON).value -> {
                    viewModel.couponPromotion.defaultFlag = 0
                    viewModel.couponPromotion.couponCode = null
                }
                (DiscountType.COUPON_DELIVERY).value -> {
                    viewModel.deliveryCouponPromotion.defaultFlag = 0
                    viewModel.deliveryCouponPromotion.couponCode = null
                }
                (DiscountType.COUPON_SPECIAL).value -> {
                    viewModel.limitCouponPromotion.defaultFlag = 0
                    viewModel.limitCouponPromotion.couponCode = null
                }
            }
            viewModel.preview()
        }
        //选择凭证、优惠券、外卖券
        binding.vAdjustDiscountPage.onSelectDiscountClickListener = { _, data ->
            if (data.type == DiscountType.VOUCHER.value) {
                // The voucher choice comes back through onActivityResult under
                // REQUEST_PREVIEW_VOUCHER_PAGE.
                ARouter.getInstance().build("/preview/voucherMatch").navigation(this, REQUEST_PREVIEW_VOUCHER_PAGE)
            } else {
                val type = data.type
                val couponCode = data.couponCode
                val bundle = Bundle()
                // 外卖券使用单独的选择页
                val page = if (type == 2) "LKISelectDeliveryCouponPage" else "LKISelectCouponPage"
                if (type == 1) {
                    bundle.putInt("type", 0)
                    bundle.putString("couponCode", couponCode)
                } else if (type == 3) {
                    bundle.putInt("type", 1)
                }
                AccountRequest.openReactPage("couponselector", page, bundle, CouponCodeCallback(this, type), this)
            }
        }
        //eat method
        binding.vExtraInfo.binding.rgEatMethod.setOnCheckedChangeListener(EatMethodListener(this))
        //remark click
        binding.vExtraInfo.binding.llRemarkContainer.setOnClickListener(PreviewRemarkClickListener(this, 4))

        // Each observer is tied to this activity's lifecycle, so no callbacks arrive after the
        // activity is destroyed.
        viewModel.addressInfo.observe(this, PreviewAddressObserver(this, 3))
        viewModel.shopInfo.observe(this, PreviewShopObserver(this, 6))
        viewModel.paymentMethod.observe(this, PreviewPaymentMethodObserver(this, 6))
        viewModel.previewResult.observe(this, PreviewResultObserver(this, 2))
        viewModel.errorResult.observe(this, PreviewErrorObserver(this, 2))
        viewModel.remarkConfigResult.observe(this, PreviewRemarkConfigObserver(this, 4))
        viewModel.createResult.observe(this, PreviewCreateResultObserver(this, 2))
        viewModel.orderDetainConfigInfo.observe(this, Observer { info ->
            if (info != null && info.isPop != 0) {
                try {
                    OrderDetainDialog(this, info, RefreshPreviewAction(this)).show()
                    return@Observer
                } catch (e: Throwable) {
                    // 弹窗失败时按普通返回处理
                }
            }
            super.onBackPressed()
        })

        //***** Get Params List From Intent *****//
        var deptId = intent.getStringExtra("deptId")!!
        var products = intent.getSerializableExtra("productList") as ArrayList<PreviewProductBean>
        var planNoList = intent.getSerializableExtra("planNoList") as ArrayList<String>
        var shopInfo = intent.getSerializableExtra("shopInfo") as ShopObj?
        var addressInfo = intent.getSerializableExtra("addressInfo") as DeliveryAddressObj?
        var defaultShopMode = intent.getIntExtra("shopMode", 0)
        var defaultPickupMode = intent.getIntExtra("pickUpMode", 0)
        flag = intent.getIntExtra("flag", 0)
        // Editing stays enabled only while bit 0x100 is clear. For example, a flag of 0x104 masks
        // to 0x100 and disables editing, while a flag of 0x004 masks to 0 and leaves it on.
        binding.vProductInfo.setModifyEnable((flag and 0x100) == 0)
        viewModel.initData(deptId, planNoList, products, shopInfo, addressInfo, defaultShopMode, defaultPickupMode)

        // The pay channels are fetched before the first preview() so that availablePayChannelList
        // is set when the preview runs. A missing IPayProvider leaves the list null.
        viewModel.viewModelScope.launch {
            var t1 = System.currentTimeMillis()
            val logger = Logger.instance
            logger.tag("OrderPreview")
            logger.info("preview init -> ${Thread.currentThread()} ")

            val payProvider = ARouter.getInstance().navigation(IPayProvider::class.java)
            val channelList = payProvider?.fetchSupportedChannels(this@OrderPreviewActivity)

            logger.tag("OrderPreview")
            // The logged cost covers only the time from t1 to here, which is the provider lookup
            // and fetchSupportedChannels.
            logger.info("preview init GooglePay($channelList) time cost-> ${System.currentTimeMillis() - t1} ")
            viewModel.availablePayChannelList = channelList

            viewModel.preview()
        }
    }

    override fun getScreenUrl(): String {
        return TRACK_SCREEN_URL
    }

    /**
     * Gives the tracking SDK the same "checkout" value as both the screen name and the title,
     * matching getScreenUrl and SensorsTracker.pageName set in onResume.
     */
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$screen_name", TRACK_SCREEN_URL)
        properties.put("\$title", TRACK_SCREEN_URL)
        return properties
    }

    override fun onStart() {
        super.onStart()
        // Works like the guard in onResume: only the first onStart after onCreate records its
        // timestamp.
        if (!TimingMonitor.started) {
            TimingMonitor.record(
                TimingMonitor.timestamp(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONSTART.code),
                FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONSTART
            )
        }
        TimingMonitor.started = true
    }

    override fun isLightMode(): Boolean {
        return true
    }

    companion object {
        const val TRACK_SCREEN_URL = "checkout"

        const val DEFAULT_INT = 0

        const val REQUEST_PREVIEW_PRODUCT_PAGE = 1001
        const val REQUEST_PREVIEW_VOUCHER_PAGE = 1002

        /**
         * Passes the promotionActivityError of the last preview result, or null when no preview
         * has arrived yet, along with the fixed false and true arguments.
         */
        @JvmStatic
        fun refreshPreview(activity: OrderPreviewActivity) {
            activity.viewModel.preview(false, true, activity.previewResult?.promotionActivityError)
        }
    }

    /**
     * Both slots are always filled. Slot 0 goes back to the menu the same way onAddClickListener
     * does, and slot 1 offers the other fulfilment mode.
     */
    fun buildDialogButtons(isDeliveryPage: Boolean): Array<DialogButton?> =
        arrayOfNulls<DialogButton>(2).apply {
            this[0] = DialogButton(LKI18nKit.getString("order_preview_back_to_menu", "----")) {
                val params = emptyMap<String, Any>()
                try {
                    if (RouterHolder.navigator?.isEnabled ?: true) {
                        RouterHolder.navigator?.execute("/main/menu", params, null, null)
                    }
                } catch (e: Exception) {
                    Logger.instance.error(e)
                }
                finish()
            }
            //方式切换
            this[1] = DialogButton(if (isDeliveryPage) LKI18nKit.getString("order_preview_switch_to_pickup", "----") else LKI18nKit.getString("order_preview_switch_to_delivery", "----"), Color.parseColor("#0A2DB8")) {
                // A delivery page switches through open(0, true), and any other page through
                // open(1, true).
                if (isDeliveryPage) open(0, true) else open(1, true)
            }
        }

    // Helpers for creating Order

    fun openOrderDetail(orderId: String?, resetCart: Boolean) {
        // Opens the order detail page with popup and source both set to 1, and closes this page
        // after the navigation call.
        val route = ARouter.getInstance().build("/order/detail")
        route.extras.putString("orderId", orderId)
        route.extras.putInt("popup", 1)
        route.extras.putInt("source", 1)
        route.navigation()

        // The cart refresh runs in the view model's scope only when resetCart is true. finish() is
        // called right after the refresh is launched, without waiting for it to finish.
        if (resetCart) {
            val cartProvider = ARouter.getInstance().navigation(CartProvider::class.java)
            viewModel.viewModelScope.launch {
                cartProvider?.refresh()
            }
        }

        finish()
    }

}
