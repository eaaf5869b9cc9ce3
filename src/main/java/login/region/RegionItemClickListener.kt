package login.region

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.KeyboardUtils
import com.talrivex.client.intl.login.region.RegionCodeActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RegionItemClickListener(private val activity: RegionCodeActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter = activity.regionAdapter
        // When regions is null the region is null, and a null region is still returned as the
        // result.
        val region = adapter.regions?.get(position)
        // letter index rows only group the list and cannot be picked
        if (region?.isLetterIndex != true) {
            val intent = Intent()
            intent.putExtra("params", JSON.toJSONString(region))
            activity.setResult(Activity.RESULT_OK, intent)
            // The keyboard is put away before finish, while the activity is still open.
            KeyboardUtils.hideSoftInput(activity)
            activity.finish()
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
