/*
 * Feeds a list view of region rows, where each row shows either a letter header or an area code
 * with its name. getView reuses a recycled row by keeping its view binding in the row's tag, and
 * resets both views' visibility on every bind so a reused row never keeps the state of its earlier
 * item.
 */
package login.region

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.view.isVisible
import appcontext.AppContextHolder
import com.talrivex.client.intl.login.databinding.ItemRegionCodeListBinding
import com.talrivex.client.intl.login.region.RegionShowObj

class RegionAdapter : BaseAdapter() {
    /**
     * Setting a new list refreshes the view at once; null shows zero rows.
     */
    var regions: List<RegionShowObj>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return regions?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return regions!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            val context = AppContextHolder.application
                ?: throw RuntimeException("application use illegal, init() first")
            val inflater = LayoutInflater.from(context)
            val binding = ItemRegionCodeListBinding.inflate(inflater, parent!!, false)
            convertView = binding.root
            convertView.tag = binding
        }
        val binding = convertView.tag as ItemRegionCodeListBinding
        val region = regions!![position]

        binding.tvName.text = "${region.areaCode}（${region.name}）"
        binding.tvIndex.text = region.letterText

        binding.tvName.isVisible = true
        binding.tvIndex.isVisible = true

        // Header rows show only tvIndex and other rows only tvName, so a letter row hides its name
        // text.
        if (region.isLetterIndex) {
            binding.tvName.isVisible = false
        } else {
            binding.tvIndex.isVisible = false
        }

        return convertView
    }
}
