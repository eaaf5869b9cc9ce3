/*
 * Forwards named events with a parameter bundle to an ActivityResult recorder only while
 * FeatureFlags.isEnabled() is true, and merges user data into PreviewState.userData. setUserData
 * encodes each value, keeps up to five distinct values per key as one comma-joined string,
 * serializes the whole map and hands it to a TaskRunnable on the FeatureFlags executor, which
 * writes it to PreviewState's shared preferences. Both PreviewState steps stop early when
 * FensaTix.isTracked reports PreviewState, and any Throwable goes to FensaTix.reportCrash instead
 * of reaching the caller.
 */
package app.core

import android.content.Context
import android.os.Bundle
import app.callbacks.ValueUtils
import fensatix.FensaTix
import m7.FeatureFlags

class EventLogger(@JvmField val loggerImpl: ActivityResult) {

    constructor(context: Context?) : this(ActivityResult(context, null))

    constructor(context: Context?, applicationId: String?) : this(ActivityResult(context, applicationId))

    /**
     * When the flag is off the event is dropped; nothing is kept to be recorded later.
     */
    fun logEvent(eventName: String?, parameters: Bundle?) {
        if (FeatureFlags.isEnabled()) {
            loggerImpl.record(eventName, parameters)
        }
    }

    companion object {
        @JvmStatic
        fun setUserData(ud: Map<String, String>) {
            val s = PreviewState
            if (FensaTix.isTracked(PreviewState::class.java)) {
                return
            }
            try {
                // PreviewState is initialized on first use, before userData is read or written.
                if (!PreviewState.initialized.get()) {
                    s.initialize()
                }
                for ((originalKey, originalValue) in ud.entries) {
                    val subKey = originalKey

                    val s2 = PreviewState
                    // Each value is trimmed of leading and trailing characters at or below a
                    // space, formatted for its key and then encoded, so the duplicate check below
                    // compares encoded forms.
                    val subValue = ValueUtils.encode(s2.formatValue(subKey, originalValue.trim { it <= ' ' }))

                    if (PreviewState.userData.containsKey(subKey)) {
                        val previousValues = PreviewState.userData[subKey]
                        val previousValueArray = previousValues?.let { Regex(",").split(it, 0).toTypedArray() }
                            ?: arrayOf()
                        val previousValueSet = mutableSetOf(*previousValueArray)
                        // A value already stored for the key returns from setUserData at once,
                        // before the map is serialized or saved.
                        if (previousValueSet.contains(subValue)) {
                            return
                        }
                        // Keeps at most five comma-separated values per key, dropping the oldest one.
                        val newValues = StringBuilder()
                        if (previousValueArray.isEmpty()) {
                            newValues.append(subValue)
                        } else if (previousValueArray.size < 5) {
                            newValues.append(previousValues).append(",").append(subValue)
                        } else {
                            // With five values stored, for example a,b,c,d,e, and a new value f,
                            // indices 1 to 4 are copied and f appended, giving b,c,d,e,f.
                            for (i in 1 until 5) {
                                newValues.append(previousValueArray[i]).append(",")
                            }
                            newValues.append(subValue)
                            previousValueSet.remove(previousValueArray[0])
                        }
                        PreviewState.userData[subKey] = newValues.toString()
                    } else {
                        PreviewState.userData[subKey] = subValue
                    }
                }

                // The whole map, not just the keys changed in this call, is serialized each time.
                val jsonString = ValueUtils.serialize(PreviewState.userData)

                val s3 = PreviewState
                if (FensaTix.isTracked(s3)) {
                    return
                }

                try {
                    // Task type 0 makes TaskRunnable store jsonString in shared preferences under
                    // the given key when the executor runs it.
                    FeatureFlags.executor().execute(TaskRunnable("com.facebook.appevents.UserDataStore.internalUserData", jsonString, 0))
                } catch (th2: Throwable) {
                    FensaTix.reportCrash(th2, s3)
                }
            } catch (th: Throwable) {
                FensaTix.reportCrash(th, PreviewState::class.java)
            }
        }
    }
}
