package app.risk

import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.order.bean.OrderInfoBean
import com.alibaba.android.arouter.launcher.ARouter
import coroutine.AppCoroutineScope
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher

object CartPreviewLoader {

    /**
     * The currency symbol of the order detail last shown (a store or a voucher order), which the
     * order views' prices read.
     * Starts empty; nothing in this object reads or writes it.
     */
    var pendingCartTag = ""

    /**
     * 再来一单
     */
    fun submitPreviewProducts(orderInfoList: List<OrderInfoBean>?) {
        // A null list does nothing: no cart change and no navigation.
        if (orderInfoList == null) return
        val list = convertToPreviewProducts(orderInfoList)
        val cartProvider = ARouter.getInstance().navigation(CartProvider::class.java)
        // Products are added in order off the main thread; navigation waits until all adds finish.
        CoroutineLauncher.launch(AppCoroutineScope.appScope, block = {
            // 所有list转化——>Product——>add
            list.forEach{
                cartProvider.addProduct(it)
            }

            CoroutineLauncher.withContext(AppDispatchers.main) {
                ARouter
                    .getInstance()
                    .build("/launcher/main")
                    .withInt("index",2)
                    .navigation()
            }
        })
    }

    /**
     * 将 OrderInfoBean 列表（含子商品）转化为 PreviewProductBean 列表
     * @return 转化之后的PreviewProductBean列表
     */
    fun convertToPreviewProducts(products: List<OrderInfoBean>): ArrayList<PreviewProductBean> {
        val retList: ArrayList<PreviewProductBean> = ArrayList()
        products.forEach {
            val p = PreviewProductBean()
            p.skuCode = it.skuCode?:""
            p.spuCode = it.spuCode?:""
            // Order type is shifted down by one for the preview bean; a missing type becomes 0.
            p.type = (it.type ?: 1) - 1
            p.num = it.num ?: 0
            p.floorType = it.storeyType ?: 0
            p.sortId = it.sortId ?: 0
            p.mode = it.mode ?: 0
            if (it.childProductList != null) {
                // Recurses into child products, so nested items keep their structure; a null child
                // list leaves the default.
                p.childProductList = convertToPreviewProducts(it.childProductList!!)
            }
            retList.add(p)
        }
        return retList
    }
}
