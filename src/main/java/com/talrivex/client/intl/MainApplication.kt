/*
 * Initialises the app only in its main process: it works out the current process name, returns
 * early when that name differs from the package name, and otherwise registers the application,
 * runs the startup tasks and resets launch timing. The process name comes from
 * /proc/<pid>/cmdline, then the ActivityManager process list, then reflection on the loaded APK's
 * ActivityThread, and each failed step leaves an empty name for the next. The startup runner
 * blocks onCreate until it completes, after which the launch start, attachBaseContext and onCreate
 * timings are reported.
 */
package com.talrivex.client.intl

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import appcontext.AppContextHolder
import environment.BuildEnvironment
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.femonitor.FEMonitor
import com.talrivex.client.intl.startup.ARouterStartup
import com.talrivex.client.intl.startup.AutoSizeStartup
import com.talrivex.client.intl.startup.CommonConfigStartup
import com.talrivex.client.intl.startup.DebugKitStartup
import com.talrivex.client.intl.startup.EventDispatcherStartup
import com.talrivex.client.intl.startup.GlobalPageStateStartup
import com.talrivex.client.intl.startup.GlobalRequestStartup
import com.talrivex.client.intl.startup.I18NStartup
import com.talrivex.client.intl.startup.LKBStartup
import com.talrivex.client.intl.startup.LogStartup
import com.talrivex.client.intl.startup.NetworkingStartup
import com.talrivex.client.intl.startup.PushStartup
import com.talrivex.client.intl.startup.RiskControlStartup
import com.talrivex.client.intl.startup.SchemeStartup
import com.talrivex.client.intl.startup.SensorsStartup
import com.talrivex.client.intl.startup.SoLoaderStartup
import com.talrivex.client.intl.startup.SocketStartup
import com.talrivex.client.intl.startup.TypeParserStartup
import com.talrivex.client.intl.startup.UATStartup
import com.rousetime.android_startup.model.LoggerLevel
import config.ConfigRepository
import config.ConfigStoreImpl
import monitor.ImageLoadFlag
import com.rousetime.android_startup.StartupManager
import app.prefs.PrefsHolder
import push.timing.EventTimerRegistry
import com.rousetime.android_startup.model.StartupConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

open class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val localPkgName = this.getPackageName()
        var localProcessName: String? = null
        try {
            // cmdline holds the process name ended by a NUL byte; trim with it <= ' ' strips
            // leading and trailing characters at or below space, which removes that NUL. A missing
            // file or a null readLine is caught and leaves an empty name.
            val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
            val bufferedReader = BufferedReader(FileReader(file))
            localProcessName = bufferedReader.readLine().trim { it <= ' ' }
            bufferedReader.close()
        } catch (e: Throwable) {
            localProcessName = ""
        }

        // Second source: the running process whose pid matches this one.
        if (TextUtils.isEmpty(localProcessName)) {
            var appProcesses: List<ActivityManager.RunningAppProcessInfo>? = null
            try {
                val activityManager = (this.getSystemService(Context.ACTIVITY_SERVICE)) as ActivityManager?
                if (activityManager != null) {
                    appProcesses = activityManager.runningAppProcesses
                    if (appProcesses != null && appProcesses.size != 0) {
                        val myPid = android.os.Process.myPid()
                        val iterator = appProcesses.iterator()
                        while (iterator.hasNext()) {
                            val info = iterator.next()
                            if (info.pid == myPid) {
                                localProcessName = info.processName
                                if (localProcessName != null) {
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                localProcessName = ""
            }
            if (TextUtils.isEmpty(localProcessName)) {
                // Last source: reflection that reads mLoadedApk from the application, then its
                // mActivityThread, and calls getProcessName; any failure leaves the name empty.
                try {
                    val app = this.getApplicationContext() as Application
                    val loadedApkField = app.javaClass.getField("mLoadedApk")
                    loadedApkField.setAccessible(true)
                    val loadedApk = loadedApkField.get(app)
                    val activityThreadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
                    activityThreadField.setAccessible(true)
                    val activityThread = activityThreadField.get(loadedApk)
                    val method = activityThread.javaClass.getDeclaredMethod("getProcessName")
                    localProcessName = method.invoke(activityThread) as String
                } catch (e: Throwable) {
                    localProcessName = ""
                }
            }
        }
        // 只在主进程初始化；取不到包名或进程名时按主进程处理
        if (!TextUtils.isEmpty(localPkgName) && !TextUtils.isEmpty(localProcessName) && localProcessName != localPkgName) return
        // The application is registered and launch status set to CREATED before the startup runner
        // is built.
        AppContextHolder.setApplication(this)
        LaunchStatusManager.application = this
        LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.CREATED
        // Referencing the ConfigRepository object initialises it, if it was not already, before
        // the preference store is installed.
        val repository = ConfigRepository
        PrefsHolder.setStore(ConfigStoreImpl())
        val builder = StartupManager.Builder()
        // The startup library's logging is off, and 10000 ms is its await timeout.
        builder.setConfig(StartupConfig(LoggerLevel.NONE, 10000L))
        builder.addStartup(TypeParserStartup())
        builder.addStartup(LogStartup())
        builder.addStartup(SoLoaderStartup())
        builder.addStartup(ARouterStartup())
        builder.addStartup(SchemeStartup())
        builder.addStartup(LKBStartup())
        builder.addStartup(I18NStartup())
        builder.addStartup(DebugKitStartup())
        builder.addStartup(NetworkingStartup())
        builder.addStartup(SocketStartup())
        builder.addStartup(PushStartup())
        builder.addStartup(AutoSizeStartup())
        builder.addStartup(SensorsStartup())
        builder.addStartup(CommonConfigStartup())
        builder.addStartup(GlobalPageStateStartup())
        builder.addStartup(EventDispatcherStartup())
        builder.addStartup(RiskControlStartup())
        builder.addStartup(GlobalRequestStartup())
        builder.addStartup(UATStartup())
        val runner = builder.build(this)
        // await blocks onCreate until the startups it waits for finish or the timeout passes.
        runner.start()
        runner.await()
        // Both flags are cleared so that MainActivity.onResume reports LAUNCH_END once for this
        // launch.
        ImageLoadFlag.launchStarted = false
        ImageLoadFlag.launchEnded = false
        EventTimerRegistry.getInstance().reset(1)
        // LAUNCH_START is reported with a time of 0; the next two reports take their time from
        // timeFor with each event's code.
        ImageLoadFlag.report(0, FEMonitor.EVENT_CODE.MONITOR_APP_LAUNCH_START, false)
        // attachBaseContext 到此
        ImageLoadFlag.timeFor(FEMonitor.EVENT_CODE.MONITOR_APP_LAUNCH_ATTACH_BASE_CONTEXT.code).also {
            ImageLoadFlag.report(it, FEMonitor.EVENT_CODE.MONITOR_APP_LAUNCH_ATTACH_BASE_CONTEXT, false)
        }
        // onCreate 到此
        ImageLoadFlag.timeFor(FEMonitor.EVENT_CODE.MONITOR_APP_LAUNCH_ON_CREATE.code).also {
            ImageLoadFlag.report(it, FEMonitor.EVENT_CODE.MONITOR_APP_LAUNCH_ON_CREATE, false)
        }
        // BuildEnvironment is initialised last, after all startups and launch reports.
        BuildEnvironment.initialize()
    }
}
