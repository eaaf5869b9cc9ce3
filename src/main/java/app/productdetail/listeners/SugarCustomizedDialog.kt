/*
 * Bottom sheet for customizing a product's sugar level and sale attributes, with an optional
 * add-to-cart bar or done button. Before showing, the host loads data through updateProductDetail
 * or updateComboProduct, plus setEditProduct for a cart line. setupView lays out the chrome once
 * and then calls refreshContent, which binds attributes, sugar badges and callbacks and can run
 * again after a later update. The user's choices leave through the lambdas: onSkuSelected for
 * attribute clicks, onAddCart with the edited detail, and onDone from the reset entry.
 */
package app.productdetail.listeners

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.dialog2.BaseBottomSheetDialog
import config.ProductDetailDisplayState
import app.text.ShapeBackgrounds
import app.text.loadImage
import app.util.DensityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.common.sugar.SugarLevelObj
import com.talrivex.client.intl.productdetail.bean.CartCountBean
import com.talrivex.client.intl.productdetail.bean.ComboProduct
import com.talrivex.client.intl.productdetail.bean.OneSaleAttrDTO
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import com.talrivex.client.intl.productdetail.databinding.PopupSugarCustomizedBinding
import com.google.android.material.R

class SugarCustomizedDialog : BaseBottomSheetDialog(com.talrivex.client.i.R.layout.popup_sugar_customized) {

    lateinit var binding: PopupSugarCustomizedBinding

    /**
     * setupView reads these display flags and values, so set them before the dialog is shown.
     */
    var title = ""
    var nutritionText = ""
    var showBottomBar = false
    var showDoneButton = false
    var amount = 0
    var cartCount: CartCountBean = CartCountBean()
    /**
     * This list is captured from the first update only and then kept, unlike skuAttrList, which is
     * rebuilt on every update.
     */
    var oneSaleAttrList: List<OneSaleAttrDTO>? = null
    var skuAttrList: ArrayList<OneSaleAttrDTO> = ArrayList()
    var thumbnailUrl: String? = null
    var productName: String? = null
    var sugarLevel: SugarLevelObj? = null
    var productDetail: ProductDetailBean? = null

    // 是否是编辑模式
    var isEditMode = false

    var firstCount = 0
    // 加入购物车数据
    var editCartCount: CartCountBean? = null
    var editAmount = 0

    var comboProduct: ComboProduct? = null

    var onSkuSelected: ((List<OneSaleAttrDTO>) -> Unit)? = null

    var onShowDialog: ((String) -> Unit)? = null

    var onAddCart: ((isEdit: Boolean, amount: Int, product: ProductDetailBean?) -> Unit)? = null

    var onDone: (() -> Unit)? = null

    var onComboSelected: ((ComboProduct) -> Unit)? = null

    override fun isCanceledOnTouchOutside() = false

    override fun setupView(view: View) {
        binding = PopupSugarCustomizedBinding.bind(view)

        ShapeBackgrounds.setSolidBackground(binding.productView, DensityUtils.dpToPxFloat(20f), Color.WHITE)
        binding.close.setOnClickListener(DialogDismissClick(this))

        binding.title.text = title
        binding.productIcon.setIconImage(thumbnailUrl)
        binding.name.text = productName
        binding.nutritionInfo.showInfo(nutritionText, null, null)
        binding.skuAttrs.setDetail(false)

        if (showBottomBar) {
            binding.productBottom.productDetailBean = productDetail
            binding.productBottom.visibility = View.VISIBLE
            binding.bottomView.layoutParams.height = DensityUtils.dpToPx(140)
            binding.productBottom.setSoe(ProductDetailDisplayState.hasSellingPointImg)
            binding.productBottom.setAmount(amount)
            binding.productBottom.showDialog = onShowDialog
            binding.productBottom.cartCount = cartCount
            // Edit mode replaces the bar's amount with editAmount. It needs editCartCount set
            // before setupView, as setEditProduct does.
            if (isEditMode) {
                binding.productBottom.edit = true
                binding.productBottom.firstCont = firstCount
                binding.productBottom.editCount = editCartCount!!
                binding.productBottom.setAmount(editAmount)
            }

        } else {
            binding.productBottom.visibility = View.GONE
        }

        // When both bars are enabled, this 100dp height replaces the 140dp set above because it is
        // applied later.
        if (showDoneButton) {
            binding.doneView.visibility = View.VISIBLE
            binding.bottomView.layoutParams.height = DensityUtils.dpToPx(100)
            binding.doneButton.text =
                LKI18nKit.getString("detail_sugar_done_customizing", "----")
            ShapeBackgrounds.setSolidBackground(binding.doneView, DensityUtils.dpToPxFloat(20f), Color.WHITE)
            ShapeBackgrounds.setSolidBackground(binding.doneButton, DensityUtils.dpToPxFloat(27f), Color.parseColor("#0022AB"))
        } else {
            binding.doneView.visibility = View.GONE
        }

        refreshContent()
    }

    /**
     * With the bottom bar on, productDetail must be non-null, so updateProductDetail must have
     * received a detail first.
     */
    fun refreshContent() {
        if (showBottomBar) {
            binding.productBottom.bindProductDetail(productDetail!!)
            // Before onAddCart runs, the working skuAttrList is written back into productDetail,
            // so the host receives the current selections inside the detail object.
            binding.productBottom.onAddCartClick = { isEdit, count ->
                productDetail?.oneSaleAttrDTOList = skuAttrList
                onAddCart?.invoke(isEdit, count, productDetail)
            }
        }

        if (showDoneButton) {
            binding.doneButton.setOnClickListener(SugarComboDoneClick(this))
        }

        // A non-null sugarLevel shows the description image and the icon badge, and missing badge
        // fields become empty strings.
        if (sugarLevel != null) {
            binding.allSugar.visibility = View.VISIBLE
            binding.allSugar.loadImage(sugarLevel?.descriptionImageUrl)
            binding.productIcon.showSugarLevel(
                sugarLevel?.markImageUrl ?: "",
                sugarLevel?.nutritionGradeQuantity ?: "",
                sugarLevel?.numericSymbol ?: ""
            )
        } else {
            binding.productIcon.hideSugarLevel()
            binding.allSugar.visibility = View.GONE
        }

        binding.skuAttrs.bindSkuAttrs(skuAttrList)

        // the reset entry is appended only once, as the last child
        if (binding.skuAttrs.getChildAt(binding.skuAttrs.childCount - 1) !is TextView) {
            binding.skuAttrs.addTextButton(LKI18nKit.getString("detail_sugar_reset", "----")) {
                onDone?.invoke()
            }
        }

        // The lambda reads onSkuSelected at click time, so the host can swap the callback without
        // another refresh.
        binding.skuAttrs.onSkuClick = {
            onSkuSelected?.invoke(it)
        }

    }

    override fun onStart() {
        super.onStart()
        val parent = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The sheet is sized to screen height minus 100dp and then expanded, e.g. 2400px at
        // density 3 gives 2100px.
        parent?.layoutParams?.height =
            resources.displayMetrics.heightPixels - DensityUtils.dpToPx(100)
        val bsBehavior = BottomSheetBehavior.from(parent!!)
        bsBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Edit mode (a cart line being changed): its first count, cart counts and amount. */
    fun setEditProduct(isEdit: Boolean, firstCount: Int, cartCount: CartCountBean, amount: Int) {
        isEditMode = isEdit
        this.firstCount = firstCount
        editCartCount = cartCount
        editAmount = amount
    }

    fun updateProductDetail(detail: ProductDetailBean?) {
        if (oneSaleAttrList == null) {
            oneSaleAttrList = detail?.oneSaleAttrDTOList
        }

        // skuAttrList is refilled with copy() of each attribute rather than holding the detail's
        // own list. A null detail empties it and nulls the display fields.
        skuAttrList.clear()
        detail?.oneSaleAttrDTOList?.forEach {
            skuAttrList.add(it.copy())
        }
        thumbnailUrl = detail?.thumbnailUrl
        productName = detail?.name
        sugarLevel = detail?.sugarTag
        productDetail = detail
    }

    /**
     * This does the same refresh as updateProductDetail but for a combo: the picture comes from
     * defaultPicUrl, and productDetail is left unchanged.
     */
    fun updateComboProduct(product: ComboProduct?) {
        skuAttrList.clear()
        if (oneSaleAttrList == null) {
            oneSaleAttrList = product?.oneSaleAttrDTOList
        }
        product?.oneSaleAttrDTOList?.forEach {
            skuAttrList.add(it.copy())
        }

        thumbnailUrl = product?.defaultPicUrl
        productName = product?.name
        sugarLevel = product?.sugarTag
        comboProduct = product
    }
}
