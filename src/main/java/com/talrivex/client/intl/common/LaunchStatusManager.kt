/*
 * Process-wide singleton that tracks app launch progress. Each assignment to launchStatus is
 * logged, and application, which is set from outside, lets isFirstLaunch read the stored flag.
 */
package com.talrivex.client.intl.common

import android.app.Application
import app.net.Logger
import storage.CardMethodRepository

object LaunchStatusManager {

    enum class LaunchStatus {
        UNKNOWN,
        CREATED,
        APP_FRAME_DONE,
        HOME_PAGE_CREATED,
        SPLASH_SCREEN_EXIT,
        LAUNCH_GUIDE,
        HOME_PAGE_SHOWING,
        UPDATE_DIALOG_SHOWING,
        AD_END
    }

    // 当前启动状态
    var launchStatus = LaunchStatus.UNKNOWN
        set(value) {
            // Logs every assignment, including one that sets the same status again.
            val oldValue = field
            field = value
            Logger.appLogger.log("-=>>APP STATUS changed from ${oldValue.name}(${oldValue.ordinal}) to ${launchStatus.name}(${launchStatus.ordinal})")
        }

    var initialized = false
    var application: Application? = null

    /**
     * Returns true when no application is set, and also when the preference is missing.
     */
    fun isFirstLaunch() : Boolean {
        return application?.run {
            CardMethodRepository.getInstance(this).getBoolean("pref_first_launch",true)
        } ?: true
    }

}
