package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.bridge.callback.RouteCallback
import common.LogHub
import miniapp.ActivityResult
import java.util.UUID

/**
 * Opens a mini-app page in the engine host (org.dravitix.EngineActivity): the mini-app's name is
 * the engine's appKey, the entry screen its view, the properties its params; the page gets a box
 * id of its own, under which its result answers [RouteCallback].
 */
class MiniAppLauncher {

    fun launch(context: Context, miniAppName: String, navigationTag: String?, props: Bundle?, callback: RouteCallback?) {
        val pageBoxId = UUID.randomUUID().toString()
        ActivityResult.register(pageBoxId, callback)
        // the engine host counts its load time from here
        LogHub.timers[miniAppName] = System.currentTimeMillis()
        val intent = Intent().setClassName(context, ENGINE_ACTIVITY)
            .putExtra("appKey", miniAppName)
            .putExtra("view", navigationTag ?: "")
            .putExtra("params", props ?: Bundle())
            .putExtra("appPageBoxId", pageBoxId)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        const val ENGINE_ACTIVITY = "org.dravitix.EngineActivity"

        @JvmStatic
        val launcher = MiniAppLauncher()

        @JvmStatic
        fun open(context: Context, appName: String, entryView: String?, props: Bundle?, callback: RouteCallback?) =
            launcher.launch(context, appName, entryView, props, callback)
    }
}
