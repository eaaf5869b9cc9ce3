/*
 * Central logging hub: every call, whether static on the companion or on one of its aliases, ends
 * in the single Root tree. Root fans each line out to the planted trees and to the replaceable
 * logger sink. BaseTree turns each call into one line of priority, tag and text, appending a stack
 * trace when a Throwable is given. A tag waits in the tree until the next emitted line takes it,
 * so setting a tag and logging must follow in that order.
 */
package app.net

import android.util.Log
import kotlin.jvm.JvmStatic

/**
 * The app's one logger. Calls go to the planted trees (see [plant]) and to [logger]; a tag set
 * with [tag] or [setTag] applies to the next call only.
 */
class Logger private constructor() {

    /**
     * Second output behind Root: it receives every line Root emits, with error-level lines going
     * to logError and all others to logDebug, while other code such as NetTraceInterceptor calls
     * it directly.
     */
    interface LogSink {
        fun logThrowable(tr: Throwable)

        fun logError(error: String)

        fun logDebug(msg: String)

        object Defaults {
            @JvmField
            val noOpSink: LogSink = object : LogSink {
                override fun logThrowable(tr: Throwable) {
                }

                override fun logError(error: String) {
                }

                override fun logDebug(msg: String) {
                }
            }
        }
    }

    /**
     * Receives the risk-control SDK's log events (see [setImpl]).
     */
    interface Impl {
        fun onError(tr: Throwable)

        fun onNotInit()

        fun onMessage(msg: String)
    }

    /**
     * A log tree: the calls below end in [log] (priority, tag, message), which a planted tree
     * overrides to write the line somewhere.
     */
    open class BaseTree {
        /**
         * One-shot tag for this tree instance, taken and cleared by emit.
         */
        private var nextTag: String? = null

        /**
         * Base trees drop every line; Root and planted trees override this to write it somewhere.
         */
        open fun log(priority: Int, tag: String?, message: String) {
        }

        /**
         * The tag is cleared before logging, so tag("Net").info("a") then info("b") logs "a" under
         * "Net" and "b" with a null tag.
         */
        protected open fun emit(priority: Int, message: String, tr: Throwable?) {
            val tag = nextTag
            nextTag = null
            // With message "fail" and a Throwable the line is "fail", a newline, then the stack
            // trace; an empty message gives the stack trace alone.
            val line = if (tr == null) message else if (message.isEmpty()) Log.getStackTraceString(tr)
            else message + "\n" + Log.getStackTraceString(tr)
            log(priority, tag, line)
        }

        /**
         * Formatting runs only when args are passed, so a lone "100%" is logged as is; with args,
         * a pattern that does not match them makes String.format throw.
         */
        private fun format(message: String, args: Array<out Any?>): String =
            if (args.isEmpty()) message else String.format(message, *args)

        /**
         * Returns the same tree so a call can follow in one expression, such as tag("Net").d("x").
         */
        fun tag(tag: String): BaseTree {
            nextTag = tag
            return this
        }

        fun setTag(tag: String) {
            nextTag = tag
        }

        fun log(message: String) = emit(Log.INFO, message, null)

        fun log(tag: String, message: String) {
            nextTag = tag
            emit(Log.INFO, message, null)
        }

        fun log(priority: Int, message: String) = emit(priority, message, null)

        /**
         * The Throwable-only overloads here and below all log at ERROR with an empty message, so
         * their line is just the stack trace.
         */
        fun log(tr: Throwable) = emit(Log.ERROR, "", tr)

        fun v(message: String, vararg args: Any?) = emit(Log.VERBOSE, format(message, args), null)

        fun d(message: String, vararg args: Any?) = emit(Log.DEBUG, format(message, args), null)

        fun debug(message: String, vararg args: Any?) = emit(Log.DEBUG, format(message, args), null)

        fun info(message: String, vararg args: Any?) = emit(Log.INFO, format(message, args), null)

        fun print(message: String) = emit(Log.INFO, message, null)

        fun w(message: String, vararg args: Any?) = emit(Log.WARN, format(message, args), null)

        fun warn(message: String, vararg args: Any?) = emit(Log.WARN, format(message, args), null)

        /** The warning logged when the SDK is used before its initialisation. */
        fun warn() = emit(Log.WARN, "warn:please init sdk first", null)

        fun e(tr: Throwable) = emit(Log.ERROR, "", tr)

        fun e(message: String, vararg args: Any?) = emit(Log.ERROR, format(message, args), null)

        fun error(message: String) = emit(Log.ERROR, message, null)

        fun error(tr: Throwable) = emit(Log.ERROR, "", tr)

        fun error(message: String, tr: Throwable) = emit(Log.ERROR, message, tr)

        fun logError(message: String) = emit(Log.ERROR, message, null)

        fun logError(tr: Throwable) = emit(Log.ERROR, "", tr)

        fun logException(tr: Throwable) = emit(Log.ERROR, "", tr)

        fun logThrowable(tr: Throwable) = emit(Log.ERROR, "", tr)

        fun exception(tr: Throwable) = emit(Log.ERROR, "", tr)

        fun printStackTrace(tr: Throwable) = emit(Log.ERROR, "", tr)

        fun report(tr: Throwable) = emit(Log.ERROR, "", tr)
    }

    /**
     * The shared logger: sends each line to every planted tree and to [logger].
     */
    object Root : BaseTree() {
        /**
         * Copy-on-write list: log iterates a snapshot, so planting during a log call does not
         * throw; duplicates are kept, so a tree planted twice gets each line twice.
         */
        private val forest = java.util.concurrent.CopyOnWriteArrayList<BaseTree>()

        fun plant(tree: BaseTree) {
            forest.add(tree)
        }

        /**
         * The tag reaches planted trees but not the logger sink; Log.ASSERT is above ERROR, so it
         * also goes to logError.
         */
        override fun log(priority: Int, tag: String?, message: String) {
            for (tree in forest) {
                tree.log(priority, tag, message)
            }
            if (priority >= Log.ERROR) {
                logger.logError(message)
            } else {
                logger.logDebug(message)
            }
        }
    }

    companion object {
        /**
         * Replaceable at any time; the next line Root emits goes to the new sink.
         */
        @JvmField
        var logger: LogSink = LogSink.Defaults.noOpSink

        /** Set by the risk-control start-up; null until then. */
        @JvmField
        var impl: Impl? = null

        @JvmStatic
        fun setImpl(impl: Impl) {
            this.impl = impl
        }

        /**
         * This and the six fields below all hold Root, so a tag set through any of them is taken
         * by the next line sent through any other.
         */
        @JvmField
        val appLogger: BaseTree = Root

        @JvmField
        val AppLogger: BaseTree = Root

        @JvmField
        val instance: BaseTree = Root

        @JvmField
        val tree: BaseTree = Root

        @JvmField
        val warner: BaseTree = Root

        @JvmField
        val warning: BaseTree = Root

        @JvmField
        val fallback: BaseTree = Root

        /**
         * The forwarders below pass varargs on with the spread operator so each arg stays separate
         * instead of arriving as one array.
         */
        @JvmStatic
        fun plant(tree: BaseTree) = Root.plant(tree)

        @JvmStatic
        fun tag(tag: String): BaseTree = Root.tag(tag)

        @JvmStatic
        fun setTag(tag: String) = Root.setTag(tag)

        @JvmStatic
        fun log(message: String) = Root.log(message)

        @JvmStatic
        fun log(tag: String, message: String) = Root.log(tag, message)

        @JvmStatic
        fun log(priority: Int, message: String) = Root.log(priority, message)

        @JvmStatic
        fun log(tr: Throwable) = Root.log(tr)

        @JvmStatic
        fun v(message: String, vararg args: Any?) = Root.v(message, *args)

        @JvmStatic
        fun d(message: String, vararg args: Any?) = Root.d(message, *args)

        @JvmStatic
        fun debug(message: String, vararg args: Any?) = Root.debug(message, *args)

        @JvmStatic
        fun info(message: String, vararg args: Any?) = Root.info(message, *args)

        @JvmStatic
        fun print(message: String) = Root.print(message)

        @JvmStatic
        fun w(message: String, vararg args: Any?) = Root.w(message, *args)

        @JvmStatic
        fun warn(message: String, vararg args: Any?) = Root.warn(message, *args)

        @JvmStatic
        fun warn() = Root.warn()

        @JvmStatic
        fun e(tr: Throwable) = Root.e(tr)

        @JvmStatic
        fun error(message: String) = Root.error(message)

        @JvmStatic
        fun error(tr: Throwable) = Root.error(tr)

        @JvmStatic
        fun error(message: String, tr: Throwable) = Root.error(message, tr)

        @JvmStatic
        fun logError(message: String) = Root.logError(message)

        @JvmStatic
        fun logError(tr: Throwable) = Root.logError(tr)

        @JvmStatic
        fun logException(tr: Throwable) = Root.logException(tr)

        @JvmStatic
        fun logThrowable(tr: Throwable) = Root.logThrowable(tr)

        @JvmStatic
        fun report(tr: Throwable) = Root.report(tr)
    }
}
