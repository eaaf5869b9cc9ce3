/*
 * Adapts one wrapped object to three callback roles, and the role decides what adaptedObject must
 * be. addListener treats it as a ListenerHolder. e() dispatches on adapterType: type 1 forwards
 * the task outcome to a TaskSource, and any other value parses a Bundle result into an id string.
 * onAction wraps it as a CardSelectDialog. A mismatched type fails with ClassCastException only
 * when the method is called.
 */
package app.push2

import android.os.Bundle
import android.util.Log
import app.torrovan.cardselect.CardSelectDialog
import app.torrovan.cardselect.CardPayActionListener
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog.TorrovanButton
import java.io.IOException
import oh.PreviewState
import pg.Listener
import pg.ListenerSource
import pg.PlaceholderListenerSource
import te.Task
import te.TaskSource
import te.a_2

/**
 * 任务结果解析适配器
 */
class MessagingTaskAdapter(val adaptedObject: Any,
                           val adapterType: Int): ListenerSource, a_2, TorrovanButton.ActionListener {

    override fun addListener(listener: Listener) {
        val holder = adaptedObject as ListenerHolder
        // Locking the holder keeps the placeholder check and both adds together against other
        // threads that lock the same holder.
        synchronized(holder) {
            // Listeners added while only a placeholder is present are kept for later delivery
            if (holder.source is PlaceholderListenerSource) {
                holder.pendingListeners.add(listener)
            }
            // The listener is added to the current source in both cases, and is also queued when
            // that source is a placeholder.
            holder.source.addListener(listener)
        }
    }

    override fun e(task: Task<*>): Any? {
        when(adapterType) {
            1 -> {
                val source = adaptedObject as TaskSource
                // When n() is false the exception is forwarded, and a null exception makes !!
                // throw NullPointerException.
                if (task.n()) {
                    source.setResult(task.getResult())
                } else {
                    source.setException(task.getException()!!)
                }
            }

            else -> {
                // This cast only checks the type of adaptedObject; any other type throws
                // ClassCastException.
                adaptedObject as PreviewState
                val bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Keys are tried in order: registration_id, then unregistered, then error.
                // error="RST" throws INSTANCE_ID_RESET, any other error throws IOException with
                // that text, and a bundle with none of the three is logged before
                // SERVICE_NOT_AVAILABLE is thrown.
                var result = bundle.getString("registration_id")
                if (result == null) {
                    result = bundle.getString("unregistered")
                    if (result == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return result
            }
        }
        // Type 1 passes the outcome on and returns null.
        return null
    }

    override fun onAction() {
        CardPayActionListener(adaptedObject as CardSelectDialog).onAction()
    }
}
