/*
 * Routes each LiveData emission to a handler chosen by the integer kind fixed at construction,
 * casting the stored target and the emitted value to the types that handler needs. Most kinds
 * build a fresh delegate observer for every emission and pass the value on. Kind 2 instead does
 * the work inline: it turns a list of region codes into display rows keyed by an uppercase letter
 * spelling, sorts them and hands them to the region screen. The caller must pair each kind with a
 * matching target and value type, since a mismatch fails with ClassCastException at the cast.
 */
package app.observer

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.home.OrderTipsBean
import com.talrivex.client.intl.home.databinding.FragmentHomeTabBinding
import com.talrivex.client.intl.login.objs.RegionCodeObj
import com.talrivex.client.intl.login.region.RegionCodeActivity
import com.talrivex.client.intl.login.region.RegionShowObj
import com.talrivex.client.intl.order.databinding.ActivityStoreOrderDetailBinding
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.talrivex.client.intl.order.detail.store.OrderDetailBannerObserver
import com.talrivex.client.intl.order.list.store.OrderListStoreViewModel
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.SelectCardPayObserver
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.Google2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.GooglePayStatusObserver
import com.talrivex.client.platform.ApiResponse
import com.stripe.android.paymentsheet.PaymentSheetAddPaymentMethodFragment
import com.stripe.android.paymentsheet.ui.GooglePayButton
import app.text.CountDownHelper
import app.text.loadImage
import app.home.relay.FeatOrderTipsCallback
import app.home.relay.HomeOrderStateObserver
import app.home.relay.HomeTabFragment
import app.home.relay.OrderHintVisibleAction
import app.home.relay.TypedClickListener
import app.storeorder.detail.TacticBannerAdapter
import orderlist.DeleteOrderObserver
import orderlist.StoreOrderListFragment
import login.region.Comparators
import login.region.PinyinInitials
import login.region.ProductListPage
import app.busicode.BusiCodeHandler
import im.CardSelectResultHandler
import java.io.UnsupportedEncodingException
import mainpage.MainTabDataObserver
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * 按 kind 分发处理的 LiveData 观察者
 */
class DispatchingObserver2(private val target: Any, private val kind: Int): Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Kinds 0 to 6 are matched explicitly; any other number falls to the last branch, so an
        // unexpected kind is treated as the button case rather than ignored.
        when(kind){
            0 -> MainTabDataObserver(target, 0).onChanged(value)
            1 -> HomeOrderStateObserver(target as HomeTabFragment).onChanged(value as OrderTipsBean?)
            2 ->{ // 请求地区码成功
                val regionCodeActivity = target as RegionCodeActivity
                val resultData = value as List<RegionCodeObj>
                // Each emission replaces the screen's list with a new one sized to the result, so
                // rows from earlier emissions are never kept.
                regionCodeActivity.showOriginList = ArrayList(resultData.size)
                resultData.forEach {
                    val item = RegionShowObj()
                    item.areaCode = it.areaCode
                    item.name = it.name

                    // The name must be non-null here; a region without one throws
                    // NullPointerException and aborts the whole list build.
                    val name = it.name!!
                    val firstchar: String
                    // A non-blank entry from ProductListPage.map for the exact name is used as the
                    // spelling as is; otherwise the name is converted character by character.
                    val cnList: String? = ProductListPage.map[name]
                    if (cnList != null && !cnList.isBlank()) {
                        firstchar = cnList
                    } else {
                        val builder = StringBuffer()
                        var i = 0
                        val strLen = name.length
                        while (i < strLen) {
                            // Each character is handled on its own: codes below 128 (nothing left
                            // after shifting right by 7) are appended uppercased, so "ab" gives
                            // "AB", and any other character goes through its GBK bytes.
                            val ch = name[i]
                            i++
                            if (ch.code shr 7 == 0) {
                                builder.append(Character.toUpperCase(ch))
                            } else {
                                // A GBK result whose first byte is in 1..127 yields null, so the
                                // elvis fallback keeps the character itself; otherwise the bytes
                                // become a letter from PinyinInitials or '#'.
                                val convert: Char? = try {
                                    val tmp = ch.toString().toByteArray(Charset.forName("GBK"))

                                    //GBK为双字节编码
                                    val first: Char? = if (1 <= tmp[0] && tmp[0] < 128) {
                                        //单字节
                                        null
                                    } else {
                                        // Bytes are signed, so subtracting 160 and narrowing back
                                        // wraps: a byte read unsigned as 176 is -80, -80 - 160 =
                                        // -240, and toByte gives 16, the same as 176 - 160.
                                        for (j in tmp.indices) { //负数变正
                                            tmp[j] = (tmp[j] - 160).toByte()
                                        }
                                        // The two adjusted bytes form one number, e.g. 16 and 1
                                        // give 1601; this reads tmp[1], so the encoding must have
                                        // produced a second byte.
                                        val index = tmp[0] * 100 + tmp[1]
                                        var found = '#'
                                        // The first ii with KEY_VALUE[ii] <= index < KEY_VALUE[ii
                                        // + 1] picks KEY_INDEX[ii]; reading ii + 1 up to 23 needs
                                        // at least 24 bounds, and an index outside every range
                                        // leaves '#'.
                                        for (ii in 0 until 23) {
                                            if (index >= PinyinInitials.KEY_VALUE[ii] && index < PinyinInitials.KEY_VALUE[ii + 1]) {
                                                found = PinyinInitials.KEY_INDEX[ii]
                                                break
                                            }
                                        }
                                        found
                                    }
                                    first ?: ch
                                } catch (e: UnsupportedEncodingException) {
                                    e.printStackTrace()
                                    null
                                }
                                builder.append(convert.toString())
                            }
                        }
                        // The spelling is built from every character of the name, not only the
                        // first.
                        firstchar = builder.toString()
                    }
                    item.regionSpell = firstchar
                    regionCodeActivity.showOriginList.add(item)
                }
                // Sorting runs after all rows are added, and updateRegionList receives this same
                // sorted list object, so the screen shows it in Comparators.regionShow order.
                regionCodeActivity.showOriginList.sortWith(Comparators.regionShow) // 根据拼音排序
                regionCodeActivity.updateRegionList(regionCodeActivity.showOriginList)
            }
            3 -> OrderDetailBannerObserver(target as OrderDetailStoreActivity).onChanged(value as List<TacticObj>?) // 订单详情运营位
            4 -> DeleteOrderObserver(target as StoreOrderListFragment).onChanged(value) // 刷新订单列表
            // Kinds 3 to 6 build a new delegate instance on every emission and forward the value
            // after casting it to that delegate's expected type.
            5 -> SelectCardPayObserver(target as Card2c2pActivity).onChanged(value as ApiResponse<String>) // 请求Card2c2pActivity回调
            6 -> GooglePayStatusObserver(target as Google2c2pActivity).onChanged(value as String?) // Google Pay 支付结果
            else ->{ // GooglePayButton
                // Here the target must be a GooglePayButton and the value a nullable Boolean, both
                // forwarded to PaymentSheetAddPaymentMethodFragment.t.
                PaymentSheetAddPaymentMethodFragment.t(target as GooglePayButton, value as Boolean?)
            }
        }
    }

}
