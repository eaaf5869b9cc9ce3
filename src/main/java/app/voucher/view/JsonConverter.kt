package app.voucher.view

import com.alibaba.fastjson.JSON
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean

/** The voucher pack list as the purchase request sends it (JSON text) and as checkout takes it (a copy of its own). */
object JsonConverter {
    fun toJson(list: List<PurchaseVoucherBean>?): String? = list?.let { JSON.toJSONString(it) }

    fun convert(list: List<PurchaseVoucherBean>?): ArrayList<PurchaseVoucherBean>? =
        list?.let { ArrayList(JSON.parseArray(JSON.toJSONString(it), PurchaseVoucherBean::class.java)) }
}
