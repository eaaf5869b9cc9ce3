/*
 * Callable action that hides the authorization view and saves the given payload under the
 * activity's authorizeDateKey in a shared CardMethodRepository. The repository is created on first
 * use from the application context.
 */
package app.storeorder.detail

import android.content.Context
import android.view.View
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import appcontext.AppContextHolder
import storage.CardMethodRepository

class PickupStoreAction(private val activity:OrderDetailStoreActivity,private val payload:String):()->Unit {

    override fun invoke() {
        activity.binding.authorize.visibility = View.GONE
        // Throws when the context holder has not been set up.
        val context: Context = AppContextHolder.context
            ?: throw RuntimeException("application use illegal, init() first")
        // lazily create the shared repository on first use
        if (CardMethodRepository.instance == null) {
            synchronized(CardMethodRepository::class.java) {
                CardMethodRepository.instance = CardMethodRepository(context.applicationContext)
            }
        }
        // The non-null assertion relies on the creation step above having run.
        CardMethodRepository.instance!!.save(activity.authorizeDateKey, payload)
    }
}
