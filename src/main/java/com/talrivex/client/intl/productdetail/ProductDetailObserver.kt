package com.talrivex.client.intl.productdetail

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import com.talrivex.client.intl.productdetail.databinding.ActivityProductDetailBinding
import com.talrivex.client.intl.productdetail.databinding.ItemCelebrityCommentBinding
import com.talrivex.client.intl.productdetail.view.DetailsView
import app.dialog2.PlatformAlertDialog
import config.ProductDetailDisplayState
import app.text.loadImage
import kotlinx.coroutines.launch
import productdetail.ActivityCancelAction
import productdetail.ProductBottomBenefitLoader
import productdetail.ProductImageBannerAdapter
import productdetail.ShowNutriGradeAction
import tasks.MainThreadTasks
import tracker.PageLoadTracker

/**
 * The product detail page's view of a loaded detail: the stop-sell notice, the banner, name,
 * options, description, bottom bar, price and main-matter blocks, the celebrity comments, the
 * sugar and nutrition lines, and in edit mode the sugar dialog.
 */
class ProductDetailObserver(private val target: ProductDetailActivity) : Observer<ProductDetailBean?> {

    override fun onChanged(value: ProductDetailBean?) {
        value ?: return
        try {
            // The page-load task is posted only once per process, guarded by a shared
            // flag; any failure here is ignored so that the page still renders.
            if (!PageLoadTracker.reported) {
                PageLoadTracker.reported = true
                Handler(Looper.getMainLooper()).post(MainThreadTasks.detailLoaded)
            }
        } catch (_: Throwable) {
        }
        target.spuCode = value.spuCode
        target.skuCode = value.skuCode
        // sellOut 1 shows a stop-sell dialog, but rendering continues underneath it.
        if (value.sellOut == 1) {
            val msg = LKI18nKit.getString(
                "detail_commodity_stopsell_alert_tip", "----"
            )
            val buttons = arrayOf(
                PlatformAlertDialog.DialogButton(
                    LKI18nKit.getString("common_ok", "----"),
                    Color.parseColor("#0A2DB8"),
                    ActivityCancelAction(target)
                )
            )
            PlatformAlertDialog().apply {
                arguments = Bundle().apply {
                    putString("title", "")
                    putString("message", msg)
                    putBoolean("dismissOnTouchOutside", true)
                    putBoolean("cancelable", true)
                }
                this.buttons = buttons
                show(target.supportFragmentManager, "SellOutDialog")
            }
        }
        // If updateSugarSkuData returns true, it has handled this value and the full page
        // is not rebuilt.
        if (target.updateSugarSkuData(value)) return
        (target.binding as ActivityProductDetailBinding).apply {
            val benefit = value.transmission?.benefitNo
            // An empty benefit number keeps the earlier benefitNo instead of clearing it.
            if (!benefit.isNullOrEmpty()) {
                target.benefitNo = value.transmission?.benefitNo ?: ""
            }
            ProductDetailDisplayState.hasSellingPointImg =
                !value.productSellingPointImgUrl.isNullOrEmpty()
            // A missing grade defaults to 1; grade 0 adds the Customize item and enables
            // the sugar SKU dialog below.
            ProductDetailDisplayState.sameNutritionGrade = value.sameNutritionGrade ?: 1
            parentLayout.visibility = View.VISIBLE
            productBanner.heightRatio = 0.85384613f
            if (value.productSellingPointImgUrl.isNullOrEmpty()) {
                soeImage.visibility = View.GONE
            } else {
                soeImage.visibility = View.VISIBLE
                soeImage.loadImage(value.productSellingPointImgUrl)
            }
            value.imageUrlList?.let { urls ->
                val banner = urls
                    .filterNotNull()
                    .filter { it.isNotEmpty() }
                productBanner.setAdapterWithLifecycle(
                    target,
                    ProductImageBannerAdapter(banner, target)
                )
            }
            productName.text = value.name
            skuAttrs.setDetail(true)
            skuAttrs.bindSkuAttrs(value.oneSaleAttrDTOList)
            if (value.sameNutritionGrade == 0) {
                skuAttrs.addTextButton(
                    "Customize", ShowNutriGradeAction(target, value)
                )
            }
            descView.loadHtml(value.productDesc)
            productBottom.bindProductDetail(value)
            productBottom.setSoe(ProductDetailDisplayState.hasSellingPointImg)
            priceDetail.setPrice(value.priceTitle, value.priceDesc)
            tipsView.setTips(value.tipInfo)
            if (value.mainMatter != null) {
                commodityDetails.setViewType(DetailsView.ViewType.SIMPLE)
                commodityDetails.setContent(
                    value.mainMatter?.matterTitle,
                    value.mainMatter?.matterContent
                )
            } else {
                commodityDetails.visibility = View.GONE
            }
            val comments = value.celebrityCommentList
            if (comments.isNullOrEmpty()) {
                celebrity.visibility = View.GONE
            } else {
                celebrity.visibility = View.VISIBLE
                // Comment views are rebuilt from scratch each time; only the last one gets
                // a bottom margin.
                celebrity.removeAllViews()
                comments.forEachIndexed { index, comment ->
                    val item = ItemCelebrityCommentBinding.inflate(LayoutInflater.from(celebrity.context))
                    item.name.text = comment.name
                    Glide.with(item.icon).load(comment.picUrl).into(item.icon)
                    // celeType "2" shows an image title and "1" a coloured text title; any
                    // other type keeps the layout defaults.
                    if (comment.celeType == "2") {
                        item.title.visibility = View.GONE
                        item.titleImage.visibility = View.VISIBLE
                        Glide.with(item.titleImage).load(comment.titlePicUrl).into(item.titleImage)
                    }
                    if (comment.celeType == "1") {
                        item.title.visibility = View.VISIBLE
                        item.titleImage.visibility = View.GONE
                        item.title.text = comment.title
                        try {
                            item.title.setTextColor(Color.parseColor(comment.titleColor))
                        } catch (e: Exception) {
                        }
                        try {
                            // dp to px with rounding: at density 3.0, 6dp gives (18 + 0.5)
                            // = 18px after truncation.
                            val padding = (Resources.getSystem().displayMetrics.density * 6.0f + 0.5f).toInt()
                            item.title.setPadding(padding, 0, padding, 0)
                            item.title.setBackgroundColor(Color.parseColor(comment.titleBgColor))
                        } catch (e: Exception) {
                        }
                    }
                    item.detail.text = comment.comment
                    try {
                        item.detail.setTextColor(Color.parseColor(comment.commentColor))
                    } catch (e: Exception) {
                        // An invalid comment colour falls back to grey.
                        item.detail.setTextColor(Color.parseColor("#858585"))
                    }
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.topMargin = (Resources.getSystem().displayMetrics.density * 12.0f + 0.5f).toInt()
                    params.leftMargin = (Resources.getSystem().displayMetrics.density * 16.0f + 0.5f).toInt()
                    params.rightMargin = (Resources.getSystem().displayMetrics.density * 16.0f + 0.5f).toInt()
                    if (index == comments.size - 1) {
                        params.bottomMargin = (Resources.getSystem().displayMetrics.density * 16.0f + 0.5f).toInt()
                    }
                    celebrity.addView(item.root, params)
                }
            }
            target.viewModel.viewModelScope.launch { ProductBottomBenefitLoader(target).load() }
            target.showSugarLevel(value.sugarTag)
            target.showNutritionInfo(value)
            if (target.editProduct != null &&
                value.sameNutritionGrade == 0
            ) {
                target.showSugarSkuDialog(
                    value.nutriGradeDesc3 ?: "", value
                )
                target.sugarSkuDialog?.let { dialog ->
                    val firstCount = target.editProduct?.num ?: 0
                    val cartCount = target.viewModel
                        .getCurrentCount(target.editProduct!!)
                    val currentCount = target.editProduct!!.num
                    dialog.setEditProduct(
                        true, firstCount, cartCount, currentCount
                    )
                }
            }
        }
    }
}
