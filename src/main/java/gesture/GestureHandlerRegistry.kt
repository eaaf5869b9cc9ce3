/*
 * Tracks which view each gesture handler is attached to, using three sparse arrays keyed by
 * handler tag, by the handler's d value and by view id. Attach records the handler's view and
 * appends the handler to that view's list. Detach undoes both and, when the handler's e is set,
 * posts a reset to the UI thread. Bind and drop both detach before they change or remove a
 * handler. Every method locks the registry, and each per-view list is also locked while it is
 * edited.
 */
package gesture

import android.util.SparseArray
import android.view.View
import com.facebook.react.bridge.UiThreadUtil
import com.swmansion.gesturehandler.GestureHandler
import gesturebase.HandlerRegistry
import java.util.ArrayList

class GestureHandlerRegistry : HandlerRegistry {

    /**
     * Lookup by handler tag, read by bindHandler and dropHandler.
     */
    val handlers = SparseArray<GestureHandler<*>>()
    val viewHandlers = SparseArray<ArrayList<GestureHandler<*>>>()
    /**
     * Reverse map from the handler's d value to its view id; a non-null entry marks the handler as
     * attached.
     */
    val handlerToViewId = SparseArray<Int>()

    @Synchronized
    override fun getHandlersForView(view: View): ArrayList<GestureHandler<*>>? {
        val viewId = view.id
        var handlers: ArrayList<GestureHandler<*>>? = null
        synchronized(this) {
            handlers = viewHandlers[viewId]
        }
        return handlers
    }

    @Synchronized
    fun attachHandler(viewId: Int, handler: GestureHandler<*>) {
        // Throws IllegalStateException if the handler already has a view, even the same one, so
        // callers must detach first, as bindHandler does.
        val gesture = handlerToViewId[handler.d]
        check(gesture == null) { "Handler $handler already attached" }
        handlerToViewId.put(handler.d, viewId)

        // Add gesture into per view structure
        val gestures = viewHandlers[viewId]
        if (gestures == null) {
            val list = ArrayList<GestureHandler<*>>(1)
            list.add(handler)
            viewHandlers.put(viewId, list)
        } else {
            synchronized(gestures) { gestures.add(handler) }
        }
    }

    @Synchronized
    fun bindHandler(handlerTag: Int, viewTag: Int, actionType: Int): Boolean {
        val handler = handlers[handlerTag]
        if (handler != null) {
            detachHandler(handler)
            handler.k = actionType
            attachHandler(viewTag, handler)
            return true
        }
        return false
    }

    @Synchronized
    fun dropHandler(handlerTag: Int) {
        val handler = handlers[handlerTag]
        if (handler != null) {
            detachHandler(handler)
            handlers.remove(handlerTag)
        }
    }

    @Synchronized
    fun detachHandler(handler: GestureHandler<*>) {
        val viewTag = handlerToViewId[handler.d]
        if (viewTag != null) {
            // Clean internal state
            handlerToViewId.remove(handler.d)
            val attachedHandlers = viewHandlers[viewTag]
            if (attachedHandlers != null) {
                // Remove handler from view
                synchronized((attachedHandlers)) { attachedHandlers.remove(handler) }
                // Drops the emptied list so getHandlersForView returns null for that view instead
                // of an empty list.
                if (attachedHandlers.size == 0) {
                    viewHandlers.remove(viewTag)
                }
            }
        }
        // Runs even when the handler was not attached, so the reset can be posted for an
        // unattached handler.
        if (handler.e != null) {
            UiThreadUtil.runOnUiThread(DeferredAction(handler, DeferredAction.ON_RESET_ACTION))
        }
    }
}
