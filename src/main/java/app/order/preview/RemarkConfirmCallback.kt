/*
 * Saves the remarks confirmed in a dialog on the preview view model, then rebuilds the summary
 * shown in the extra-info view. The summary is read back from that view's own view model rather
 * than from the callback arguments. The label stays hidden unless the trimmed text has content.
 */
package app.order.preview

import android.app.Dialog
import android.view.View
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding

class RemarkConfirmCallback(private val activity: OrderPreviewActivity) :
    Function3<Dialog, List<RemarkItem>?, String?, Unit> {
    override fun invoke(dialog: Dialog, list: List<RemarkItem>?, desc: String?) {
        activity.viewModel.remarkList = list
        activity.viewModel.remarkDesc = desc
        val vExtraInfo = (activity.binding as ActivityOrderPreviewBinding).vExtraInfo
        val sb = StringBuilder(vExtraInfo.viewModel.remarkDesc.orEmpty())
        // A newline separates free text from the remark lines only when free text exists.
        if (!sb.isBlank()) {
            sb.append("\n")
        }

        val remarkList = vExtraInfo.viewModel.remarkList
        if (remarkList != null) {
            for (item in remarkList) {
                val itemList = item.itemList
                // Only the first option of each remark group is shown; an empty itemList yields
                // no option.
                val option = itemList?.firstOrNull()
                sb.append(option?.name)
                sb.append(" ").append(item.typeName)
                sb.append(" ")
                // Each line is the option name, then the type name, then "*count" only for a
                // positive count. For example, count 2 ends the line with "*2".
                if (option?.count ?: 0 > 0) {
                    sb.append("*")
                    sb.append(option?.count)
                }
                sb.append("\n")
            }
        }

        // Hidden first, so a summary that is now empty also hides text left from an earlier
        // confirmation.
        vExtraInfo.binding.tvRemarkInfo.visibility = View.GONE
        val sequence = sb.trim()
        if (!sequence.isBlank()) {
            vExtraInfo.binding.tvRemarkInfo.visibility = View.VISIBLE
            vExtraInfo.binding.tvRemarkInfo.text = sequence
        }
    }
}
