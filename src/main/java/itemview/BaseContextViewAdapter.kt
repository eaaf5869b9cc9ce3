package itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An item-type delegate that builds its views in code from the list's context, with no layout. */
abstract class BaseContextViewAdapter : BaseViewAdapter() {

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        onCreateViewHolder(inflater.context, parent)
}
