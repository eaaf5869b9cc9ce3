/*
 * Acts as a pass-through screen: on creation it opens a fixed URI with a VIEW intent in a new task
 * and closes at once, and it hands any later intent to the analytics push tracker.
 */
package com.talrivex.client.intl.pay.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class SchemeTransActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri = Uri.parse("exampleapp://apphost")
        intent.data = data
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // Finishing right after the launch means this screen never shows content of its own.
        finish()
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
