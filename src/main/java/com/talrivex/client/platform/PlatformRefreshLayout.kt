package com.talrivex.client.platform

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The app's pull-to-refresh container, as the page layouts name it: the refresh layout of
 * refresh-layout-kernel under the app's own package.
 */
class PlatformRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs)
