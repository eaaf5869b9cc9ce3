/*
 * Hosts a WebPageFragment in a translucent full-screen dialog that loads the URL passed as
 * "web_dialog_url". Both the child's closeAction and close() run dismissCallback before
 * dismissing. The dialog closes itself if the activity is finishing or if there is no child or no
 * URL. shouldHide keeps the dialog hidden after onResume until showPendingDialog shows it.
 */
package go

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.talrivex.client.i.R
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import wk.DialogController

class WebDialogFragment : DialogFragment(), DialogController {

    private var webPageFragment: WebPageFragment? = null
    private var url: String? = null
    var pageListener: WebPageFragment.PageEventListener? = null
    var shouldHide = false
    var dismissCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (requireActivity().isFinishing) {
            close()
            return null
        }
        val view = inflater.inflate(R.layout.frag_web_dialog, container)

        // 获取参数
        arguments?.let { url = it.getString("web_dialog_url") }

        // 初始化子 Fragment
        webPageFragment = childFragmentManager.findFragmentById(R.id.webview_dialog) as WebPageFragment?
        webPageFragment?.closeAction = {
            close()
        }

        // pageListener is copied to the child only here, so it must be set before the view is
        // created.
        if (webPageFragment != null && !TextUtils.isEmpty(url)) {
            url = url
            webPageFragment!!.pageListener = pageListener
            url?.let { webPageFragment?.openUrl(it) }
        } else {
            close()
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.let {
            val attributes = it.attributes
            attributes.dimAmount = 0f // 无遮罩
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            it.attributes = attributes
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog is hidden, not dismissed, so it and its page stay alive for
        // showPendingDialog.
        if (shouldHide) dialog!!.hide()
    }

    fun showPendingDialog() {
        if (shouldHide && dialog != null) {
            try {
                dialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // shouldHide is cleared even when show throws, so later onResume calls no longer hide
            // the dialog.
            shouldHide = false
        }
    }

    override fun close() {
        // The callback runs on every close, before dismissal, including closes triggered from
        // onCreateView.
        dismissCallback?.invoke()
        shouldHide = false
        dismiss()
    }

    override fun setOnDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    override fun dismiss() {
        // Exceptions from dismissing are printed, not rethrown.
        try {
            if (isAdded) { // 判断是否已附加
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置自定义全屏样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentFullScreenTheme)
    }

}
