/*
 * Records the objects passed along with crashes in a weak-keyed set and, only when v_2.c() is
 * true, forwards the throwable to b_2.a and an InstrumentData report. Nothing is recorded or
 * reported until enabled is set.
 */
package fensatix

import com.facebook.internal.instrument.InstrumentData
import ea.b_2
import m7.v_2
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {

    /**
     * With weak keys, a tracked object can still be garbage collected, after which isTracked no
     * longer finds it.
     */
    val objects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    var enabled = false

    @JvmStatic
    fun reportCrash(
        e: Throwable?,
        o: Any
    ) {
        if (!enabled) {
            return
        }
        objects.add(o)
        if (v_2
                .c()
        ) {
            b_2.a(e)
            InstrumentData(
                e,
                InstrumentData.Type.FensaTix
            ).d()
        }
    }

    @JvmStatic
    fun isTracked(o: Any): Boolean {
        return objects.contains(o)
    }
}
