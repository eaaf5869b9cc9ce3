package itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of mixed items: each item's class picks the delegate registered for it (the first one
 * registered for the class or a superclass of it), which makes and binds that item's views.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val types = ArrayList<Class<*>>()
    private val delegates = ArrayList<BaseViewAdapter>()

    var items: List<Any> = emptyList()

    fun <T> register(clazz: Class<T>, delegate: BaseViewAdapter) {
        types.add(clazz)
        delegates.add(delegate)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = types.indexOfFirst { it.isInstance(item) }
        if (index == -1) {
            throw IllegalStateException("no delegate registered for ${item.javaClass.name}")
        }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates[holder.itemViewType].onBindViewHolder(holder, items[position])
    }
}
