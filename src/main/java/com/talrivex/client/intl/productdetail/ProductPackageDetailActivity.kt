/*
 * Shows a package's detail page. ARouter injection and an optional "params" JSON supply the codes,
 * then the title bar, bottom bar and floor callbacks are wired and view-model observers attached.
 * Data is then requested in one of two modes. Edit mode applies when an editProduct was passed,
 * and its child products are sent as price parameters. Normal mode sends spuCode and
 * locationSpuCode. The bottom bar's add-to-cart result either updates the edited cart entry or
 * saves a new one. Choosing a combo floor repeats the request with the chosen products.
 */
package com.talrivex.client.intl.productdetail

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.productdetail.listeners.ScrollTitleAlphaAction
import app.productdetail.listeners.SugarCustomizedDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.productdetail.bean.CalPriceParam
import com.talrivex.client.intl.productdetail.bean.ComboFloor
import com.talrivex.client.intl.productdetail.databinding.ActivityPackageDetailBinding
import com.talrivex.client.intl.productdetail.view.ProductTitleLayout
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit
import app.dialog2.PlatformAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.Logger
import org.json.JSONObject

class ProductPackageDetailActivity : PlatformI18nActivity<ActivityPackageDetailBinding, ProductPackageDetailViewModel>() {

    @JvmField
    var spuCode: String? = null

    @JvmField
    var skuCode: String? = null

    @JvmField
    var position: Int = 0

    @JvmField
    var backAction: String? = null

    @JvmField
    var locationSpuCode: String? = null

    @JvmField
    var editProduct: PreviewProductBean? = null

    var detailSubscription: SugarCustomizedDialog? = null

    var pendingAmount: Int = 0

    override fun hasTitleBar(): Boolean {
        return false
    }

    /**
     * Backing out always reports RESULT_CANCELED to the caller.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun initPage(bundle: Bundle?) {
        // Injection must run first, so that the "params" JSON below can override the injected
        // values.
        ARouter.getInstance().inject(this)

        intent?.getStringExtra("params")?.let {
            try {
                val json = JSONObject(it)
                // A params JSON without spuCode keeps the code set by injection.
                spuCode = json.optString("spuCode", spuCode)
                // optString without a default returns an empty string when the key is missing. So
                // skuCode and backAction become "" instead of keeping their injected values.
                skuCode = json.optString("skuCode")
                backAction = json.optString("backAction")
            } catch (e: Exception) {
                // The JSONObject constructor throws on malformed text. The fields then keep their
                // injected values.
                Logger.appLogger.log(e)
            }
        }

        binding.ptvProductTitle.binding.stateBar.apply {
            layoutParams = layoutParams.apply {
                val resources = Resources.getSystem()
                // Reads the platform status_bar_height dimen so the title's state bar spacer
                // matches the system status bar.
                height = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
            }
        }
        binding.ptvProductTitle.binding.ivShareProduct.visibility = View.GONE
        binding.contentScroll.setOnScrollChangeListener(ScrollTitleAlphaAction(binding.contentScroll, binding.ptvProductTitle))
        binding.ptvProductTitle.setOnTitleClickListener(object : ProductTitleLayout.OnTitleClickListener {
            override fun onClose() {
                setResult(RESULT_CANCELED)
                finish()
            }

            override fun onShare() {
            }

        })

        // When success is true, the edited cart entry is updated with the new amount, and
        // editProduct!! throws if the page was not opened in edit mode. Otherwise the current
        // count is saved as a new cart entry.
        binding.productBottom.onAddCartClick = { success, num ->
            if (success) {
                binding.productBottom.packageDetailBean?.also {
                    it.amount = num
                    viewModel.updateCart(editProduct!!, it, ProductDetailFinishOkAction(this))
                }
            } else {
                binding.productBottom.packageDetailBean?.also {
                    viewModel.saveCart(binding.productBottom.currentNum, it, ProductDetailBackToMenuAction(this))
                }
            }
        }

        // 套餐编辑模式
        editProduct?.also {
            binding.productBottom.setEdit(true)
            // Overrides any injected or JSON spuCode, so the request below uses the edited
            // product's code.
            spuCode = it.spuCode
            binding.productBottom.setAmount(it.num)
            val currentCount = viewModel.getCurrentCount(it)
            val logger = Logger.appLogger
            logger.tag("BottomLayout")
            logger.log("编辑模式套餐初始数量：$currentCount")
            binding.productBottom.editCount = currentCount
        }
        // The cart count is read on the IO dispatcher and assigned back on viewModelScope's main
        // dispatcher. This runs in both modes.
        viewModel.viewModelScope.launch {
            val cartCurrentCount = withContext(Dispatchers.IO) {
                viewModel.getCartCurrentCount()
            }
            binding.productBottom.cartCount = cartCurrentCount
            val logger = Logger.appLogger
            logger.tag("BottomLayout")
            logger.log("编辑模式购物车初始数量：$cartCurrentCount")
        }
        // A null message is shown as an empty string in a dismissible dialog tagged
        // "CartMaxDialog".
        binding.productBottom.showDialog = {
            val msgText = it ?: ""
            val okText = LKI18nKit.getString("common_ok", "----")
            val okColor = Color.parseColor("#0A2DB8")
            val buttons = arrayOf(DialogButton(okText, okColor) {})
            val dialog = PlatformAlertDialog()
            val args = Bundle()
            args.putString("title", "")
            args.putString("message", msgText)
            args.putBoolean("dismissOnTouchOutside", true)
            args.putBoolean("cancelable", true)
            dialog.arguments = args
            dialog.buttons = buttons
            dialog.show(supportFragmentManager, "CartMaxDialog")
        }
        // Picking a combo floor re-requests the package with that floor's products.
        binding.floors.onComboClick = { id, floorType, comboFloorList ->
            requestComboFloorData(id, floorType, comboFloorList)
        }
        binding.floors.showDialog = {
            val okText = LKI18nKit.getString("common_ok", "----")
            val okColor = Color.parseColor("#0A2DB8")
            val buttons = arrayOf(DialogButton(okText, okColor, null))
            val dialog = PlatformAlertDialog()
            val args = Bundle()
            args.putString("title", "")
            args.putString("message", it)
            args.putBoolean("dismissOnTouchOutside", true)
            args.putBoolean("cancelable", true)
            dialog.arguments = args
            dialog.buttons = buttons
            dialog.show(supportFragmentManager, "SellOutDialog")
        }

        // These observers receive the detail data and loading state that the requestData calls
        // below produce.
        viewModel.productDetail.observe(this, PackageDetailObserver(this))
        viewModel.newLoading.observe(this, PackageDetailLoadingObserver(this))

        // 请求数据
        if (editProduct != null) {
            // Builds one price parameter per child of the edited product. A null child list sends
            // an empty list.
            val list = arrayListOf<CalPriceParam>()
            editProduct!!.childProductList?.forEach {
                list.add(CalPriceParam()
                    .also { param ->
                        param.sortId = it.sortId
                        param.spuCode = it.spuCode
                        param.skuCode = it.skuCode
                        param.mode = it.mode
                        param.amount = it.num
                    })
            }
            // Any load error closes the page as cancelled.
            viewModel.requestData(spuCode, position, productList = list, onError = {
                setResult(RESULT_CANCELED)
                finish()
            })
        } else {
            viewModel.requestData(spuCode, position, locationSpuCode, onError = {
                setResult(RESULT_CANCELED)
                finish()
            })
        }
    }

    /**
     * Flattens every floor's products into price parameters, each tagged with its floor's sortId.
     * For example, floors with 2 and 1 products give 3 parameters. The request resets position to
     * 0, drops locationSpuCode, and passes floorId and floorType as the defaults to select.
     */
    fun requestComboFloorData(floorId: Int?, floorType: Int, comboFloorList: List<ComboFloor>) {
        val list = arrayListOf<CalPriceParam>()
        comboFloorList.forEach { floor ->
            floor.comboProductList?.forEach {
                list.add(CalPriceParam()
                    .also { param ->
                        param.sortId = floor.sortId
                        param.spuCode = it.spuCode
                        param.skuCode = it.skuCode
                        param.amount = it.amount
                        param.mode = it.mode
                        // Copies the attribute list into a new mutable list rather than sharing
                        // the product's list.
                        param.oneSaleAttrDTOList = it.oneSaleAttrDTOList?.toMutableList()
                    })
            }
        }
        viewModel.requestData(spuCode, 0, null, productList = list, defaultFloorSortId = floorId, defaultPosition = floorType)
    }

    companion object {
        /**
         * Same value as the platform's Activity.RESULT_CANCELED. Inside this class it shadows the
         * inherited constant.
         */
        const val RESULT_CANCELED = 0
    }

}
