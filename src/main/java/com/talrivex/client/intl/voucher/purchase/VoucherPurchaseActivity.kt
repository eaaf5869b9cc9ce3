/*
 * Hosts the voucher purchase fragment declared in the layout and passes it a "from" value taken
 * from the launching intent. It also keeps the first "source" extra in the shared
 * SourceHolder.sharedValue. The activity subscribes to EventBus from onCreate to onDestroy and
 * closes itself when any VoucherEvent arrives.
 */
package com.talrivex.client.intl.voucher.purchase

import android.os.Bundle
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.voucher.VoucherModel
import com.talrivex.client.intl.voucher.bean.event.VoucherEvent
import com.talrivex.client.intl.voucher.databinding.ActivityVoucherPurchaseBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.click.SourceHolder

class VoucherPurchaseActivity : PlatformI18nActivity<ActivityVoucherPurchaseBinding, VoucherModel>() {
    override fun initPage(savedInstanceState: Bundle?) {
        setTitleText(LKI18nKit.getString("voucher_purchase_title", "----"))
        // The bundle carries only "from", which is 1 when the intent has no such extra, so the
        // fragment's "banner" flag is never set here.
        val bundle = Bundle()
        // Only the first entry source is recorded
        if (SourceHolder.sharedValue.isEmpty()){
            // A missing extra stores an empty string, so a later launch that does carry a source
            // can still fill it in.
            SourceHolder.sharedValue = intent.getStringExtra("source") ?: ""
        }
        bundle.putInt("from", intent.getIntExtra("from", 1))
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_voucher_purchase)
        // If the layout has no fragment with this id, both calls are skipped and the fragment gets
        // no arguments.
        fragment?.arguments = bundle
        fragment?.view?.setBackgroundColor(resources.getColor(R.color.platform_screen))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun isLightMode(): Boolean {
        return true
    }

    /**
     * Any VoucherEvent finishes this screen, whatever it carries, and delivery happens on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoucherEvent(event: VoucherEvent) {
        finish()
    }
}
