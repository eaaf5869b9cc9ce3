package com.talrivex.client.intl.common.webdialog

import androidx.fragment.app.x_2
import wk.DialogController
import lifecycle.AppLifecycleCallbacks

interface WebDialogService : AppLifecycleCallbacks {
    /**
     * The predicate defaults to always true, so a caller that passes none always gets the dialog
     * shown.
     */
    fun showWebDialog(
        fragmentManager: x_2, tag: String,
        predicate: () -> Boolean = { true }
    ): DialogController
}
