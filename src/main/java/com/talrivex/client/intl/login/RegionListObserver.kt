package com.talrivex.client.intl.login

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 * The area codes fetched for the log-in page open the calling-code picker with them, for a result.
 */
class RegionListObserver(private val view: LoginActivity) : Observer<List<*>?> {
    override fun onChanged(value: List<*>?) {
        val route = ARouter.getInstance().build("/select/country")
        // The list is cast to Serializable for the bundle; a null list still passes the
        // cast and is stored as null.
        route.extras.putSerializable("data", value as Serializable?)
        // Opened for result so the chosen country returns with the activity's requestCode.
        route.navigation(view, view.regionRequestCode)
    }
}
