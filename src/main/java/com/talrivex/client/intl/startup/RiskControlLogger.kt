package com.talrivex.client.intl.startup

import logging.AppLog
import app.net.Logger

/**
 * Routes risk-control logger events to AppLog under the "RiskControl" tag.
 */
class RiskControlLogger : Logger.Impl {
    override fun onError(tr: Throwable) {
        // The tag is set before each log call so every message carries it.
        AppLog.tag("RiskControl")
        AppLog.logError(tr)
    }

    override fun onNotInit() {
        AppLog.tag("RiskControl")
        AppLog.warn("warn:please init sdk first")
    }

    override fun onMessage(msg: String) {
        AppLog.tag("RiskControl")
        AppLog.debug(msg)
    }
}
