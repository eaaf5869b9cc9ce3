package app.fendenex

import common.LogHub

/**
 * The engine's debug log that NetworkingPackage hands in, for NetworkingModule's request lines.
 */
object LogHolder {
    @JvmStatic
    var logger: LogHub.Sink? = null
}
