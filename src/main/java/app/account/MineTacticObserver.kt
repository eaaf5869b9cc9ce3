package app.account

import androidx.lifecycle.Observer
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.cms.TacticObj

/**
 * The account tab's display positions: the two banners (type 7) and the three voucher entries
 * (type 16) (the tab's case, kind 0, of the shared DispatchingObserver).
 */
class MineTacticObserver(@JvmField val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (target as MineTabFragment).apply {
            @Suppress("UNCHECKED_CAST")
            val list = value as List<TacticObj>
            val left = arrayListOf<TacticDisplayObj>()
            val right = arrayListOf<TacticDisplayObj>()
            list.forEach {
                when (it.subPositionType) {
                    // A type-7 entry with a null content list throws here, and any other type
                    // not listed below is ignored.
                    7 -> {
                        // Items alternate between the two banners by position: with five
                        // items, indexes 0, 2, 4 go left and 1, 3 go right.
                        it.positionContentList!!.forEachIndexed { index, tacticDisplayObj ->
                            if ((index + 1) % 2 == 0) right.add(tacticDisplayObj) else left.add(tacticDisplayObj)
                        }
                        bindBanner(left, it, binding.ibMineBanner1)
                        bindBanner(right, it, binding.ibMineBanner2)
                    }
                    16 -> {
                        // Exactly the first three entries are bound; fewer than three throws
                        // IndexOutOfBoundsException, and extras are dropped.
                        val voucherTacticInfoList = it.positionContentList!!
                        val obj1 = voucherTacticInfoList[0]
                        val obj2 = voucherTacticInfoList[1]
                        val obj3 = voucherTacticInfoList[2]
                        bindVoucherView(binding.voucher1, obj1)
                        bindVoucherView(binding.voucher2, obj2)
                        bindVoucherView(binding.voucher3, obj3)
                    }
                }
            }
        }
    }
}
