package com.talrivex.client.intl.order.detail.store

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.storeorder.detail.TacticBannerAdapter
import app.text.loadImage
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.order.databinding.ActivityStoreOrderDetailBinding

/**
 * The store order detail's operating positions (订单详情运营位): its case of the shared
 * app.observer.DispatchingObserver2, which hands that case here.
 */
class OrderDetailBannerObserver(val orderDetailStoreActivity: OrderDetailStoreActivity) : Observer<List<TacticObj>?> {
    override fun onChanged(value: List<TacticObj>?) {
        val resultData = value as List<TacticObj>
        var orderTipsViewExist = false
        resultData.forEach {
            val type = it.subPositionType
            if (type?.toInt() == 15){
                // 轮播图
                val contentList = it.positionContentList
                // A banner position with no content is skipped and the banner stays
                // hidden.
                if (contentList.isNullOrEmpty()) return@forEach
                (orderDetailStoreActivity.binding as ActivityStoreOrderDetailBinding).banner.visibility = View.VISIBLE
                // Items with an empty URL are dropped from both lists, so positions line up.
                val adapter = TacticBannerAdapter(contentList.map { content -> content.hoverContentUrl ?: "" }.filter { url -> url.isNotEmpty() },
                    contentList.filter { content -> !content.hoverContentUrl.isNullOrEmpty() }, it)
                (orderDetailStoreActivity.binding as ActivityStoreOrderDetailBinding).banner.setAdapterWithLifecycle(
                    (orderDetailStoreActivity.binding as ActivityStoreOrderDetailBinding).banner.context as LifecycleOwner, adapter)
            }else if (type?.toInt() == 11){
                (orderDetailStoreActivity.binding as ActivityStoreOrderDetailBinding).orderTip2.visibility = View.VISIBLE
                // Shows only the first content item; a missing or empty list gives no image.
                val imgUrl = it.positionContentList?.firstOrNull()?.contentUrl ?: ""
                (orderDetailStoreActivity.binding as ActivityStoreOrderDetailBinding).orderTip2.loadImage(imgUrl)
                orderTipsViewExist = true
            }
        }
        // The fallback tip appears only when no type 11 position was in the result.
        if (!orderTipsViewExist){
            (orderDetailStoreActivity.binding as ActivityStoreOrderDetailBinding).orderTip1.visibility = View.VISIBLE
        }
    }
}
