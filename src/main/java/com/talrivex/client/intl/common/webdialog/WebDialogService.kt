/*
 * ARouter provider contract for showing a web dialog through a fragment manager under a tag; the
 * predicate defaults to true.
 */
package com.talrivex.client.intl.common.webdialog

import androidx.fragment.app.FragmentManager
import wk.DialogController
import com.alibaba.android.arouter.facade.template.IProvider

interface WebDialogService : IProvider {
    fun showWebDialog(
        fragmentManager: FragmentManager, tag: String,
        predicate: () -> Boolean = { true }
    ): DialogController
}
