/*
 * Implements Logger.Impl by tagging each callback as RiskControl and forwarding errors, the
 * not-initialised case and messages at error, warn and debug level.
 */
package com.talrivex.client.intl.startup

import app.net.Logger

class RiskControlLogger : Logger.Impl {
    override fun onError(tr: Throwable) {
        Logger.tag("RiskControl")
        Logger.logError(tr)
    }

    override fun onNotInit() {
        Logger.tag("RiskControl")
        Logger.warn("warn:please init sdk first")
    }

    override fun onMessage(msg: String) {
        Logger.tag("RiskControl")
        Logger.debug(msg)
    }
}
