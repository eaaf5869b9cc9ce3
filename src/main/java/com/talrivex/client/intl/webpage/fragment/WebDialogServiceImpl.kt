/*
 * Creates a WebDialogFragment for a URL, attaches a DialogPageListener carrying the caller's
 * canShow check, shows it at once on the given FragmentManager, and returns it as the
 * DialogController. The URL travels in the "web_dialog_url" argument.
 */
package com.talrivex.client.intl.webpage.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.talrivex.client.intl.common.webdialog.WebDialogService
import wk.DialogController
import go.WebDialogFragment

class WebDialogServiceImpl : WebDialogService {
    override fun showWebDialog(
        fm: FragmentManager,
        url: String,
        canShow: () -> Boolean
    ): DialogController {
        return WebDialogFragment().apply {
            pageListener = DialogPageListener(this, canShow)
            shouldHide = true
            arguments = Bundle().also {
                it.putString(
                    "web_dialog_url",
                    url
                )
            }
            show(fm, "webFragDialog")
        }
    }

    override fun init(context: Context?) {
    }
}
