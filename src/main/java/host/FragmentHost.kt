package host

import org.dravitix.Engine
import java.util.concurrent.CopyOnWriteArrayList

/** The engines the mini-app pages share, found by app name (or a pre-allocated one) by EngineView. */
class FragmentHost private constructor() {
    val engines: MutableList<Engine> = CopyOnWriteArrayList()

    companion object {
        private val instance = FragmentHost()

        @JvmStatic
        fun getInstance(): FragmentHost = instance
    }
}
