package itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of one item type in a list of mixed items: makes a holder for the type and binds an
 * item of it to that holder.
 */
abstract class BaseViewAdapter {

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any)
}
