/*
 * Startup step that installs RiskControlLogger, initialises Main and launches RiskControlInit on
 * AppCoroutineScope, then creates the SmAntiFraud client and requests its device id, but only in
 * the main process. The SdkState.initialized flag guards that branch and is set before the client
 * is created, so a later run in the same process skips it. SdkInitializer.start runs on every
 * call, whether or not the branch ran. Both create and the wait for its result happen on the main
 * thread.
 */
package com.talrivex.client.intl.startup

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import coroutine.AppCoroutineScope
import coroutines.CoroutineLauncher
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.platform.launch.PlatformStartup
import fraud.device.ShumeiDeviceIdCallback
import app.net.Logger
import riskcontrol.RiskControlInit
import riskcontrol.SdkInitializer
import app.risk.captcha.SdkState

class RiskControlStartup : PlatformStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        // Set before any SDK call below, so the logger is in place when they start.
        Logger.setImpl(RiskControlLogger())
        // 数盟SDK初始化
        Main.init(context, "YOUR_SHUZILM_API_KEY")
        CoroutineLauncher.launch(AppCoroutineScope, null, null, RiskControlInit(context, null), 3)

        if (!SdkState.initialized) {
            var processName: String? = null
            try {
                // 判断是否为主进程
                processName = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                        ?.find { it.pid == Process.myPid() }.also {
                            Logger.info("shumei getCurProcessName = ${it?.processName}")
                        }?.processName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //获取当前进程名
            val currentProcess = processName

            // A null processName, from a missing process entry or a caught exception, never equals
            // packageName, so secondary processes and failed lookups skip the SDK setup entirely.
            if (currentProcess == context.packageName) {
                SdkState.initialized = true

                val mOption = SmAntiFraud.SmOption().apply {
                    organization = "YOUR_SHUMEI_ORGANIZATION"
                    appId = "YOUR_SHUMEI_APP_ID"
                    publicKey = "YOUR_SHUMEI_PUBLIC_KEY"
                    area = "xjp"
                    url = "https://fp-sa-it-acc.fengkongcloud.com" + "/deviceprofile/v4"
                    confUrl = "https://fp-sa-it-acc.fengkongcloud.com" + "/v3/cloudconf"
                }
                SmAntiFraud.create(context, mOption)
                SmAntiFraud.getDeviceId(ShumeiDeviceIdCallback.instance)
            }
        }

        SdkInitializer.start(context, null)
        return true
    }

    override fun callCreateOnMainThread() = true

    override fun waitOnMainThread() = true
}
