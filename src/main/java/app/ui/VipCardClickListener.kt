/*
 * Routes a click by adapterType. A value of 0 goes to MemberCardClickListener, built from
 * adaptedObject and extra. Any other value goes to DeliveryFeeTipClickListener with the same two
 * objects and a fixed third argument of 1. A new delegate is created on every click.
 */
package app.ui

import com.talrivex.client.intl.preview.view.DeliveryFeeTipClickListener
import android.app.Activity
import android.view.View
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.mine.view.MineVipView
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.view.OrderPreviewProductInfoView
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import account.AccountManager
import app.analytics.SensorsTracker
import renrotec.RenroTecDialog
import router.RouterHolder
import com.alibaba.android.arouter.launcher.ARouter

class VipCardClickListener(val adaptedObject: Any,
                           val extra: Any,
                           val adapterType: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(adapterType) {
            // No casts happen in this class, so any type checks on adaptedObject and extra are
            // left to the delegates.
            0 -> MemberCardClickListener(adaptedObject, extra).onClick(v)

            else -> DeliveryFeeTipClickListener(adaptedObject, extra, 1).onClick(v)
        }
    }
}
