package app.core

import android.os.Bundle
import android.support.v4.media.d_2
import android.text.TextUtils
import android.util.Log
import com.airbnb.android.react.lottie.b_2
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.common.LifecycleState
import fe.ConfigProvider
import hb.HbReactPackage
import mr.MrReactPackage
import kr.KrReactPackage
import y4.Y4ReactPackage
import app.pair.PairReactPackage
import ir.IrReactPackage
import z5.Z5ReactPackage
import app.reactnative.PtrReactPackage
import app.rn.push.PushReactPackage
import bx.BxReactPackage
import cx.CxReactPackage
import ax.AxReactPackage
import app.bundle.EngineConfig
import app.bundle.ModuleProvider
import oa.NativeModuleProvider
import oa.ReactEngineBuilder
import oa.ReactEngineManager
import pe.PaymentConstants
import pe.PaymentOption
import pe.Supplier
import te.Task
import te.TaskFactory
import te.TaskUtils
import hd.TaskConstants
import du.BlockCipher
import iu.AeadCipher
import lu.KeyParam
import lu.AeadParameters
import app.net.Logger
import java.io.PrintWriter
import java.io.StringWriter
import javax.crypto.SecretKey

class ReactManagerFactory : TaskFactory, Supplier {

    /**
     * Non-null data that is not a Bundle fails this cast with ClassCastException. Null passes
     * through to TaskUtils.fromBundle.
     */
    override fun toTask(data: Any?): Task {
        val bundle = data as Bundle?
        val r = TaskConstants.DEFAULT_FLAGS
        // A bundle carrying the "google.messenger" key is handled as if no bundle had been given.
        val bundleCopy = if (bundle != null &&
            bundle.containsKey("google.messenger")) {
            null
        } else {
            bundle
        }
        return TaskUtils.fromBundle(bundleCopy)
    }

    fun buildTag(tag: String?): String = "unknown:$tag"

    fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        val logTag = buildTag(tag)
        // A null message is appended as the text "null", and the newline is always added, even
        // when there is no throwable.
        val msg = buildString {
            append(message)
            append('\n')
            append(
                if (throwable == null) {
                    ""
                } else {
                    val writer = StringWriter()
                    throwable.printStackTrace(PrintWriter(writer))
                    writer.toString()
                }
            )
        }
        Log.println(priority, logTag, msg)
    }

    /**
     * 5 is Log.WARN, so only the WARN, ERROR and ASSERT priorities pass.
     */
    fun isLoggable(i: Int): Boolean = 5 <= i

    override fun getConfig(): Any? {
        val paymentOption: PaymentOption = PaymentConstants.option
        return ConfigProvider.shared.config().snapshot()
    }

    companion object {
        @JvmField
        val primary: ReactManagerFactory = ReactManagerFactory()

        @JvmField
        var factory: ReactManagerFactory? = null

        @JvmField
        val secondary: ReactManagerFactory = ReactManagerFactory()

        @JvmField
        val tertiary: ReactManagerFactory = ReactManagerFactory()

        /**
         * Both arrays hold 15 entries. "_sno" and "_sid" each appear twice, at the same indexes as
         * ga_session_number/session_number and ga_session_id/session_id.
         */
        @JvmField
        val FIREBASE_USER_PARAMS = arrayOf(
            "firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id",
            "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement",
            "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id",
            "last_gclid", "session_number", "session_id",
        )

        @JvmField
        val FIREBASE_PARAM_SUFFIXES = arrayOf(
            "_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
            "_sno", "_sid", "_lgclid", "_sno", "_sid",
        )

        // Field arithmetic below works on values stored as four 32-bit limbs, least significant first.
        @JvmStatic
        fun add256(x: IntArray, y: IntArray, z: IntArray) {
            // Masking with 0xffffffffL reads each Int limb as unsigned, and bits above 32 in res
            // carry into the next limb. Example: limbs 0xFFFFFFFF plus 1 store 0 and carry 1.
            var res = (x[0].toLong() and 0xffffffffL) + (y[0].toLong() and 0xffffffffL)
            z[0] = res.toInt()
            res = (res ushr 32) + (x[1].toLong() and 0xffffffffL) + (y[1].toLong() and 0xffffffffL)
            z[1] = res.toInt()
            res = (res ushr 32) + (x[2].toLong() and 0xffffffffL) + (y[2].toLong() and 0xffffffffL)
            z[2] = res.toInt()
            res = (res ushr 32) + (x[3].toLong() and 0xffffffffL) + (y[3].toLong() and 0xffffffffL)
            z[3] = res.toInt()
            // increment256 runs when the sum carries out of limb 3, or when limb 3 reaches this
            // threshold and d_2.b0 also returns true for z against ADJUST_NEG. The carry bit
            // itself is dropped by the truncated store above.
            if ((res ushr 32).toInt() != 0 ||
                (z[3] ushr 1) >= 2147483646 && d_2.b0(z, ADJUST_NEG)) {
                increment256(z)
            }
        }

        @JvmStatic
        fun createCipher(key: SecretKey, forEncryption: Boolean, nonce: ByteArray, aad: ByteArray): AeadCipher {
            // The block cipher is initialized with the key, and then the AEAD wrapper is
            // initialized again with the key, nonce and aad. Both use the same direction from
            // forEncryption.
            val cipher = BlockCipher()
            val params = KeyParam(key.encoded)
            cipher.init(forEncryption, params)
            val aeadCipher = AeadCipher(cipher)
            val aeadParams = AeadParameters(
                KeyParam(key.encoded),
                128,
                nonce,
                aad,
            )
            aeadCipher.init(forEncryption, aeadParams)
            return aeadCipher
        }

        @JvmStatic
        fun createReactInstanceManager(
            debugMode: Boolean,
            bundleId: String,
            moduleProvider: ModuleProvider,
            exceptionHandler: NativeModuleCallExceptionHandler?,
        ): ReactEngineManager? {
            // The END marker is logged only after a successful build, so a failed build leaves
            // this start marker unmatched.
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START)
            val _buildId = ReactEngineManager.BUILD_ID
            val builder = ReactEngineBuilder()
            builder.engineConfig = EngineConfig.DEFAULT
            builder.initialLifecycleState = LifecycleState.BEFORE_CREATE
            // Packages are added in this fixed order, and the ones from moduleProvider are
            // appended after all of them.
            builder.addPackage(HbReactPackage())
            builder.addPackage(MrReactPackage())
            builder.addPackage(KrReactPackage())
            builder.addPackage(Y4ReactPackage())
            builder.addPackage(PairReactPackage())
            builder.addPackage(b_2())
            builder.addPackage(IrReactPackage())
            builder.addPackage(Z5ReactPackage())
            builder.addPackage(PtrReactPackage())
            builder.addPackage(PushReactPackage())
            builder.addPackage(BxReactPackage())
            builder.addPackage(CxReactPackage())
            builder.addPackage(AxReactPackage())
            val providers: List<NativeModuleProvider> = moduleProvider.providers()
            builder.packages.addAll(providers)
            builder.nativeExceptionHandler = exceptionHandler
            builder.useDeveloperSupport = debugMode
            // In debug mode the JS entry is a module path: "index" for an empty bundleId,
            // otherwise for example "packages/chat/index" for bundleId "chat". Release builds load
            // base.android.bundle from assets instead.
            if (debugMode) {
                builder.jsMainModulePath = if (TextUtils.isEmpty(bundleId)) "index" else "packages/$bundleId/index"
            } else {
                builder.jsBundleLoader = JSBundleLoader.createAssetLoader(
                    EngineConfig.DEFAULT,
                    "assets://apps/base.android.bundle",
                    false,
                )
            }
            // Any Exception from build() is logged and turned into null, so callers must handle a
            // null manager.
            return try {
                builder.build().also {
                    ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END)
                }
            } catch (exception: Exception) {
                Logger.appLogger.logError(exception)
                null
            }
        }

        /**
         * Adds 2^97 + 1 modulo 2^128 by putting 1 into limb 0 and 2 into limb 3. The carry runs
         * through limbs 1 and 2 only when limb 0 wrapped. Example: [0xFFFFFFFF, 0, 0, 0] becomes
         * [0, 1, 0, 2]. A carry out of limb 3 is discarded.
         */
        @JvmStatic
        fun increment256(x: IntArray) {
            var res = 1L + (x[0].toLong() and 0xffffffffL)
            x[0] = res.toInt()
            res = res ushr 32
            if (res != 0L) {
                res += (x[1].toLong() and 0xffffffffL)
                x[1] = res.toInt()
                res = (res ushr 32) + (x[2].toLong() and 0xffffffffL)
                x[2] = res.toInt()
                res = res ushr 32
            }
            res += (x[3].toLong() and 0xffffffffL) + 2L
            x[3] = res.toInt()
        }

        /**
         * Writes count placeholders separated by commas, so count 3 gives "?,?,?". A zero or
         * negative count appends nothing.
         */
        @JvmStatic
        fun appendPlaceholders(sql: StringBuilder, count: Int) {
            for (i in 0 until count) {
                sql.append("?")
                if (i < count - 1) {
                    sql.append(",")
                }
            }
        }

        /**
         * Returns -1 when all four limbs are zero and 0 otherwise, without branching on the limb
         * values. The shifted-and-ORed value is non-negative, and it is non-zero exactly when some
         * bit is set, so subtracting 1 goes negative only for zero.
         */
        @JvmStatic
        fun isZero(x: IntArray): Int {
            var zero = 0
            for (i in 0 until 4) {
                zero = zero or x[i]
            }
            return (zero ushr 1 or (zero and 1)) - 1 shr 31
        }

        /**
         * The 8-limb scratch holds the double-width product before reduce folds it back to four
         * limbs. A fresh array is allocated on every call.
         */
        @JvmStatic
        fun multiplyMod(x: IntArray, y: IntArray, z: IntArray) {
            val tt = IntArray(8)
            d_2.x0(x, y, tt)
            reduce(tt, z)
        }

        /**
         * Folds limbs 4..7 into limbs 0..3. t14, t13 and t12 stay below 16·2^32, so none of the
         * Long sums here can overflow. The carry left above bit 128 goes to reduceCarry.
         */
        @JvmStatic
        fun reduce(xx: IntArray, z: IntArray) {
            val x08 = xx[0].toLong() and 0xffffffffL
            val x09 = xx[1].toLong() and 0xffffffffL
            val x10 = xx[2].toLong() and 0xffffffffL
            val x11 = xx[3].toLong() and 0xffffffffL
            val x12 = xx[4].toLong() and 0xffffffffL
            val x13 = xx[5].toLong() and 0xffffffffL
            val x14 = xx[6].toLong() and 0xffffffffL
            val x15 = xx[7].toLong() and 0xffffffffL
            val t14 = x14 + (x15 shl 1)
            val t13 = x13 + (t14 shl 1)
            val t12 = x12 + (t13 shl 1)
            var c = x08 + t12
            z[0] = c.toInt()
            c = x09 + t13 + (c ushr 32)
            z[1] = c.toInt()
            c = x10 + t14 + (c ushr 32)
            z[2] = c.toInt()
            c = x11 + x15 + (t12 shl 1) + (c ushr 32)
            z[3] = c.toInt()
            reduceCarry((c ushr 32).toInt(), z)
        }

        /**
         * Each pass folds a carry cc from above bit 128 back in, as cc into limb 0 and 2·cc into
         * limb 3. That fold can carry out again, so the loop runs until no carry remains.
         */
        @JvmStatic
        fun reduceCarry(carry: Int, x: IntArray) {
            var carryVar = carry
            while (carryVar != 0) {
                val cc = carryVar.toLong() and 0xffffffffL
                var c = cc + (x[0].toLong() and 0xffffffffL)
                x[0] = c.toInt()
                c = c shr 32
                if (c != 0L) {
                    c += (x[1].toLong() and 0xffffffffL)
                    x[1] = c.toInt()
                    c = (c shr 32) + (x[2].toLong() and 0xffffffffL)
                    x[2] = c.toInt()
                    c = c shr 32
                }
                c = (x[3].toLong() and 0xffffffffL) + (cc shl 1) + c
                x[3] = c.toInt()
                carryVar = (c shr 32).toInt()
            }
            // This is the same final check as in add256, applied after all carries are folded.
            if ((x[3] ushr 1) >= 2147483646 && d_2.b0(x, ADJUST_NEG)) {
                increment256(x)
            }
        }

        @JvmStatic
        fun square(x: IntArray, z: IntArray) {
            val tt = IntArray(8)
            d_2.R0(x, tt)
            reduce(tt, z)
        }

        /**
         * Squares x n times in a row. The first square and reduce always run, so n of 0 or less
         * acts like n = 1.
         */
        @JvmStatic
        fun squareTimes(x: IntArray, n: Int, z: IntArray) {
            val tt = IntArray(8)
            d_2.R0(x, tt)
            var loopN = n
            while (true) {
                reduce(tt, z)
                if (--loopN <= 0) {
                    break
                }
                d_2.R0(z, tt)
            }
        }

        /**
         * When d_2.X0 returns nonzero, this subtracts 2^97 + 1 modulo 2^128 from z, the reverse of
         * increment256. It takes 1 from limb 0, borrows through limbs 1 and 2 only if limb 0
         * wrapped, and takes 2 from limb 3.
         */
        @JvmStatic
        fun subtract(x: IntArray, y: IntArray, z: IntArray) {
            val c = d_2.X0(x, y, z)
            if (c != 0) {
                var res = (z[0].toLong() and 0xffffffffL) - 1L
                z[0] = res.toInt()
                res = res shr 32
                if (res != 0L) {
                    res += (z[1].toLong() and 0xffffffffL)
                    z[1] = res.toInt()
                    res = (res shr 32) + (z[2].toLong() and 0xffffffffL)
                    z[2] = res.toInt()
                    res = res shr 32
                }
                res += (z[3].toLong() and 0xffffffffL) - 2L
                z[3] = res.toInt()
            }
        }

        @JvmField
        val ADJUST_NEG = intArrayOf(-1, -1, -1, -3)

        @JvmField
        val ADJUST_POS = intArrayOf(1, 0, 0, 4, -2, -1, 3, -4)

        @JvmField
        val ADJUST_MIX = intArrayOf(-1, -1, -1, -5, 1, 0, -4, 3)
    }
}
