package com.talrivex.client.intl.startup

import android.content.Context
import com.talrivex.client.intl.common.widget.TalrivexPtrHeaderView
import com.talrivex.client.platform.launch.PlatformStartup
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CommonConfigStartup : PlatformStartup<Boolean>() {
    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true

    override fun create(context: Context): Boolean {
        // Registers a process-wide default, so every SmartRefreshLayout created afterwards gets a
        // TalrivexPtrHeaderView header unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { ctx, _ -> TalrivexPtrHeaderView(ctx) }
        return true
    }
}
