/*
 * Shows one product's detail page. It reads spu and sku codes, a benefit number and an optional
 * edit-preview bean from the launching intent. ProductDetailViewModel then loads the detail, combo
 * and price data, and LiveData observers update the views. Clicks in the bottom bar, the SKU
 * attribute list and the sugar-customization dialog go back through recalcPrice and
 * addOrUpdateCart to the view model, whose success callbacks set RESULT_OK and close the page.
 * Timing marks are taken in onCreate, onStart and onResume. An EventBus subscription lets a
 * DetailFinishEvent close the page from elsewhere.
 */
package com.talrivex.client.intl.productdetail

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.common.femonitor.FEMonitor
import com.talrivex.client.intl.common.femonitor.FEMonitor.EVENT_CODE
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.common.preview.bean.TransmissionBean
import com.talrivex.client.intl.common.sugar.SugarLevelObj
import com.talrivex.client.intl.productdetail.bean.DetailFinishEvent
import com.talrivex.client.intl.productdetail.bean.OneSaleAttrDTO
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import com.talrivex.client.intl.productdetail.databinding.ActivityProductDetailBinding
import com.talrivex.client.intl.productdetail.view.ProductTitleLayout
import app.dialog2.PlatformAlertDialog
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import push.timing.EventTimerRegistry
import app.text.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import monitortiming.FEMonitorTiming
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import app.analytics.SensorsTracker
import app.productdetail.listeners.NutritionInfoDialog
import app.productdetail.listeners.ScrollTitleAlphaAction
import app.productdetail.listeners.SugarCustomizedDialog
import kotlin.jvm.JvmField

class ProductDetailActivity :
    PlatformI18nActivity<ActivityProductDetailBinding, ProductDetailViewModel>(),
    ScreenAutoTracker {

    //产品id
    @JvmField
    var spuCode: String? = null

    /**
     * Can be replaced after injection by the params JSON and, in edit mode, by editProduct.
     */
    @JvmField
    var skuCode: String? = null

    //开始选中哪个规格项
    @JvmField
    var position: Int = 0

    /**
     * When non-empty, it is attached to the product as a TransmissionBean before a cart add or
     * update, and it is passed to every requestData call.
     */
    @JvmField
    var benefitNo: String = ""

    //返回地址
    @JvmField
    var backAction: String? = null

    //商品预览点击编辑带过来的参数
    @JvmField
    var editProduct: PreviewProductBean? = null

    override fun getScreenUrl(): String = "productDetail"

    override fun hasTitleBar(): Boolean = false

    /**
     * The JSON keys use the analytics SDK's reserved dollar-prefixed property names; the dollar
     * sign is escaped so Kotlin does not treat it as a string template.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        put("\$screen_name", "productDetail")
        put("\$title", "productDetail")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Timing state is reset and the TTI start is recorded before super.onCreate, so the start
        // mark comes before the base class's setup work.
        FEMonitorTiming.resetState()
        EventTimerRegistry.getInstance().reset(4)

        FEMonitorTiming.record(0, EVENT_CODE.MONITOR_TTI_START_TIME)

        super.onCreate(savedInstanceState)
        // Taken after super.onCreate returns, so the gap from the TTI start covers the base-class
        // creation.
        val timestamp = FEMonitorTiming.timestamp(EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE.code)
        FEMonitorTiming.record(timestamp, EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE)
    }

    override fun onResume() {
        super.onResume()
        SensorsTracker.pageName = "productDetail"

        // The resumed flag keeps the onResume mark from being recorded again when the user comes
        // back to this page.
        if (!FEMonitorTiming.resumed) {
            val timestamp = FEMonitorTiming.timestamp(EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME.code)
            FEMonitorTiming.record(timestamp, EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME)
        }
        FEMonitorTiming.resumed = true

        // Unlike the timing mark, this load event is reported on every resume.
        FEMonitor.reportEvent(FEMonitor.EVENT_CODE.PRO_DETAIL_ON_LOAD, null)
    }

    override fun initPage(savedInstanceState: Bundle?) {
        // Fills the fields from intent extras first; the params JSON parsed below can then
        // override them.
        ARouter.getInstance().inject(this)
        //解析参数
        val params = intent?.getStringExtra("params")
        if (params != null) {
            // Malformed JSON is swallowed and the injected values stay. A key assigned before the
            // failure keeps its new value.
            try {
                val paramsObject = JSONObject(params)
                // A missing spuCode key falls back to the injected value.
                spuCode = paramsObject.optString("spuCode", spuCode)
                skuCode = paramsObject.optString("skuCode")
                backAction = paramsObject.optString("backAction")
            } catch (e: Exception) {
            }
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Sizes the title's status-bar spacer to the system status_bar_height dimension so the
        // title content sits below the status bar.
        binding.ptvProductTitle.binding.stateBar.layoutParams =
            binding.ptvProductTitle.binding.stateBar.layoutParams.apply {
                height = Resources.getSystem().getDimensionPixelSize(
                    Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
                )
            }
        binding.ptvProductTitle.binding.ivShareProduct.visibility = View.GONE
        // The listener gets both the scroll view and the title layout, so the title's look can
        // follow the scroll offset.
        binding.contentScroll.setOnScrollChangeListener(
            ScrollTitleAlphaAction(
                binding.contentScroll,
                binding.ptvProductTitle
            )
        )
        binding.ptvProductTitle.setOnTitleClickListener(object :
            ProductTitleLayout.OnTitleClickListener {
            override fun onClose() {
                // RESULT_NONE is 0, the same value as Activity.RESULT_CANCELED, so the caller sees
                // this as a cancel.
                setResult(RESULT_NONE)
                finish()
            }

            override fun onShare() {
            }
        })
        //addOrUpdateCart走这里
        binding.productBottom.onAddCartClick = { isCart: Boolean, count: Int ->
            val eleId: String = if (isCart) "productDetail_ck_updateCart" else "productDetail_ck_addToCart"
            val eName: String = if (isCart) "商品详情页-点击更新购物车" else "商品详情页-点击加入购物车"
            try {
                // The element id and name depend on isCart, so updating an existing cart line and
                // adding a new one are tracked as separate clicks.
                val properties = JSONObject()
                properties.put("\$screen_name", "productDetail")
                properties.put("\$element_type", "button")
                properties.put("\$element_id", eleId)
                properties.put("\$element_name", eName)
                SensorsDataAPI.sharedInstance().trackViewAppClick(binding.productBottom, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            addOrUpdateCart(this, isCart, count, binding.productBottom.productDetailBean)
        }
        binding.skuAttrs.onSkuClick = { list ->
            recalcPrice(this, list)
        }
        // Edit mode: codes from the previewed cart item replace the injected ones before
        // requestData runs. The bottom bar is switched to edit with the item's gift flag and
        // quantity, and firstCont falls back to 0 when num is null.
        if (editProduct != null) {
            spuCode = editProduct!!.spuCode
            skuCode = editProduct!!.skuCode
            binding.productBottom.edit = true
            binding.productBottom.setGift(editProduct!!.beGift)
            binding.productBottom.firstCont = editProduct?.num ?: 0
            binding.productBottom.editCount = viewModel.getCurrentCount(editProduct!!)
            binding.productBottom.setAmount(editProduct!!.num)
        }
        //获取购物车数量
        viewModel.viewModelScope.launch {
            // The count is read on Dispatchers.IO. viewModelScope runs on the main dispatcher, so
            // the assignment to the view happens on the main thread.
            binding.productBottom.cartCount = withContext(Dispatchers.IO) {
                viewModel.getCartCurrentCount()
            }
        }
        // Shows a message-only alert with a single OK button; touching outside or pressing back
        // dismisses it, and a null content becomes an empty message.
        binding.productBottom.showDialog = { content ->
            val dialog = PlatformAlertDialog()
            dialog.arguments = Bundle().apply {
                putString("title", "")
                putString("message", content ?: "")
                putBoolean("dismissOnTouchOutside", true)
                putBoolean("cancelable", true)
            }
            dialog.buttons = Array(1) {
                DialogButton(LKI18nKit.getString("common_ok", "----"), Color.parseColor("#0A2DB8"), {})
            }
            dialog.show(supportFragmentManager, "CartMaxDialog")
        }
        // Observing with this activity as lifecycle owner stops delivery once the page is
        // destroyed.
        viewModel.productDetail.observe(this, ProductDetailObserver(this))
        viewModel.matchComboBean.observe(this, MatchComboObserver(this))
        viewModel.productPrice.observe(this, ProductPriceObserver(this))
        viewModel.upgradePop.observe(this, UpgradePopObserver(this))
        viewModel.newLoading.observe(this, ProductDetailLoadingObserver(this))
        // The trailing callback closes the page with RESULT_NONE whenever the view model invokes
        // it.
        viewModel.requestData(
            spuCode = spuCode,
            skuCode = skuCode,
            position = position,
            benefitNo = benefitNo
        ) {
            setResult(RESULT_NONE)
            finish()
        }
        viewModel.matchCombo(spuCode)
    }

    /**
     * A null value hides both sugar views. Otherwise the large sugar view is shown and the small
     * one hidden, with null text and image fields replaced by empty strings.
     */
    fun showSugarLevel(sugarLevelObj: SugarLevelObj?) {
        if (sugarLevelObj != null) {
            binding.sugarLevelAll.visibility = View.VISIBLE
            binding.sugarLevel.visibility = View.VISIBLE
            binding.sugarLevelAll.loadImage(sugarLevelObj.descriptionImageUrl)
            binding.sugarLevel.setSugarText(sugarLevelObj.nutritionGradeQuantity?:"",sugarLevelObj.numericSymbol?:"")
            binding.sugarLevel.setLevel(sugarLevelObj.markImageUrl?:"")
            binding.sugarLevel.binding.bigView.visibility = View.VISIBLE
            binding.sugarLevel.binding.smallView.visibility = View.GONE
        } else {
            binding.sugarLevelAll.visibility = View.GONE
            binding.sugarLevel.visibility = View.GONE
        }
    }

    /**
     * The activity is passed explicitly so dialog callbacks can share this path. A null bean does
     * nothing. The chosen amount is written into the bean before the view-model call, and success
     * closes the page with RESULT_OK. The update branch relies on editProduct, which is set only
     * in edit mode. Example: benefitNo "B1" with isCartUpdate false sets transmission to
     * TransmissionBean("B1"), then calls addCart.
     */
    fun addOrUpdateCart(
        context: ProductDetailActivity,
        isCartUpdate: Boolean,
        amount: Int,
        productDetailBean: ProductDetailBean?
    ) {
        if (context.benefitNo.isNotEmpty()) {
            productDetailBean?.transmission = TransmissionBean(context.benefitNo)
        }
        if (isCartUpdate) {
            if (productDetailBean != null) {
                productDetailBean.amount = amount
                context.viewModel.updateCart(
                    context.editProduct!!,
                    productDetailBean
                ) {
                    context.setResult(RESULT_OK)
                    context.finish()
                }
            }
        } else if (productDetailBean != null) {
            productDetailBean.amount = amount
            context.viewModel.addCart(productDetailBean) {
                context.setResult(RESULT_OK)
                context.finish()
            }
        }
    }

    /**
     * Requests a new price from the spu code, the sku held by the bottom bar's current bean, the
     * selected attributes and the current quantity; the result is left to the view model.
     */
    fun recalcPrice(context: ProductDetailActivity, list: List<OneSaleAttrDTO>) {
        context.viewModel.calPrice(
            context.spuCode,
            context.binding.productBottom.productDetailBean?.skuCode,
            list,
            context.binding.productBottom.currentNum
        )
    }

    /**
     * Created once and reused; every showSugarSkuDialog call reassigns its data and callbacks
     * before showing it.
     */
    var sugarSkuDialog: SugarCustomizedDialog? = null

    fun showSugarSkuDialog(nutritionText: String,productDetailBean: ProductDetailBean) {
        if (sugarSkuDialog == null) {
            sugarSkuDialog = SugarCustomizedDialog()
        }
        sugarSkuDialog?.title = LKI18nKit.getString("detail_sugar_customized", "----")
        sugarSkuDialog?.nutritionText = nutritionText
        // Amount and cart count are copied from the bottom bar, so the dialog starts from the same
        // quantity the page shows.
        sugarSkuDialog?.amount = binding.productBottom.currentNum
        sugarSkuDialog?.cartCount = binding.productBottom.cartCount
        sugarSkuDialog?.productDetail = productDetailBean
        sugarSkuDialog?.updateProductDetail(productDetailBean)
        sugarSkuDialog?.onSkuSelected = {list ->
            recalcPrice(this, list)
        }
        sugarSkuDialog?.showBottomBar = true
        sugarSkuDialog?.onAddCart = { isCartUpdate, amount, productDetail ->
            addOrUpdateCart(this, isCartUpdate, amount, productDetail)
        }
        // Reloads the detail page's own data with position 0, and no finish callback is passed.
        sugarSkuDialog?.onDone = {
            //刷新上层详情页数据
            viewModel.requestData(
                spuCode = spuCode,
                skuCode = skuCode,
                position = 0,
                benefitNo = benefitNo
            )
        }
        sugarSkuDialog?.onShowDialog = {
            val dialog = PlatformAlertDialog()
            dialog.arguments = Bundle().apply {
                putString("title", "")
                putString("message", it ?: "")
                putBoolean("dismissOnTouchOutside", true)
                putBoolean("cancelable", true)
            }
            dialog.buttons = Array(1) {
                DialogButton(LKI18nKit.getString("common_ok", "----"), Color.parseColor("#0A2DB8"), {})
            }
            dialog.show(supportFragmentManager, "CartMaxDialog")
        }
        sugarSkuDialog?.show(supportFragmentManager, "sugarSkuDialog")
    }

    /**
     * Replaces the dialog's product, sugar level and SKU attribute list, then refreshes it. It
     * returns true only when the dialog exists and is visible; otherwise it returns false and
     * leaves the dialog untouched.
     */
    fun updateSugarSkuData(productDetail: ProductDetailBean): Boolean {
        sugarSkuDialog?.let {
            if (it.isVisible) {
                it.productDetail = productDetail
                it.sugarLevel = productDetail.sugarTag
                it.skuAttrList.clear()
                it.skuAttrList.addAll(productDetail.oneSaleAttrDTOList ?: arrayListOf())
                it.refreshContent()
                return true
            }
        }
        return false
    }

    /**
     * Shown only when sameNutritionGrade is non-null: a value of 1 selects nutriGradeDesc1 and any
     * other value selects nutriGradeDesc2. The nutrition text stays empty when the sugar tag has
     * no nutrition facts. A tap opens a dialog listing those facts.
     */
    fun showNutritionInfo(productDetail: ProductDetailBean) {
        if (productDetail.sameNutritionGrade != null ) {
            binding.nutritionInfo.visibility = View.VISIBLE
            binding.nutritionInfo.showInfo(
                labelLeft = if (productDetail.sameNutritionGrade == 1)
                    productDetail.nutriGradeDesc1
                else
                    productDetail.nutriGradeDesc2,
                nutritionText = if (productDetail.sugarTag?.nutritionFacts.isNullOrEmpty())
                    ""
                else
                    productDetail.nutriInfo
            ) {
                val dialog = NutritionInfoDialog()
                dialog.titleText = productDetail.nutriInfo ?: ""
                dialog.packageNumValue = productDetail.sugarTag?.servingPerPackage ?: ""
                dialog.packageSizeValue = productDetail.sugarTag?.servingSize ?: ""
                dialog.nutritionItems.clear()
                dialog.nutritionItems.addAll(productDetail.sugarTag?.nutritionFacts ?: arrayListOf())
                dialog.show(supportFragmentManager, "NutritionInfo")
            }
        } else {
            binding.nutritionInfo.visibility = View.GONE
        }
    }

    /**
     * 点击返回按钮
     */
    override fun onBackPressed() {
        // Returns RESULT_NONE instead of letting the base class handle the back press.
        setResult(RESULT_NONE)
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: DetailFinishEvent) {
        // Passing 0 for both animations closes the page without a transition.
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Like onResume, the started flag records the onStart mark only once.
        if (!FEMonitorTiming.started) {
            val timestamp = FEMonitorTiming.timestamp(EVENT_CODE.MONITOR_PAGE_ANDROID_ONSTART.code)
            FEMonitorTiming.record(timestamp, EVENT_CODE.MONITOR_PAGE_ANDROID_ONSTART)
        }
        FEMonitorTiming.started = true
    }

    companion object {
        const val RESULT_NONE = 0
    }
}
