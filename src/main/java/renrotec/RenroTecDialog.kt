/*
 * Bottom-anchored dialog showing a title and description from an inflated binding. showTip fills
 * both texts and shows the dialog. Content and window layout are applied in onCreate, which
 * Android runs on the first show. The window gets no decor padding and the full screen width.
 */
package renrotec

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.databinding.DialogRenroTecBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class RenroTecDialog(context: Activity) : Dialog(context, R.style.Dialog_Bottom_NoMargin) {
    val binding = DialogRenroTecBinding.inflate(LayoutInflater.from(context))

    fun showTip(desc: String, title: String?) {
        binding.apply {
            tvDesc.text = desc
            // A null or blank title, e.g. "  ", is replaced by the common_conditions_title string
            // from LKI18nKit.
            tvTitle.text = title?.takeIf { it.isNotBlank() } ?: LKI18nKit.getString("common_conditions_title", "----")
        }
        show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes: WindowManager.LayoutParams? = window?.attributes
        // Uses the system display width, so the dialog spans the full screen width.
        attributes?.width = Resources.getSystem().displayMetrics.widthPixels
        // Action 0 of RenroTecCloseClickListener dismisses this dialog.
        binding.btnClose.setOnClickListener(RenroTecCloseClickListener(this, 0))
    }

}
