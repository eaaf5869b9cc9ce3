package com.talrivex.client.platform.env

import android.view.View
import android.widget.Toast
import app.env.EnvGroup
import app.env.EnvItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import env.EnvSettingsCallbacks

/**
 * The switch screen's OK button (the environment case of app.menu.product.ActionClickListener):
 * stores the checked environment and hands it to [EnvSettingsCallbacks.onEnvChanged].
 */
class EnvSaveClickListener(private val activity: EnvSwitchActivity, private val list: List<EnvGroup>) : View.OnClickListener {
    override fun onClick(view: View) {
        //获取当前选中的VIEW
        val checkedRadioButtonId = activity.envRg.checkedRadioButtonId
        if (checkedRadioButtonId == -1) {
            Toast.makeText(activity, "请选择环境", Toast.LENGTH_SHORT).show()
        } else {
            //获取环境配置的Tag
            val tag = activity.envRg.getChildAt(checkedRadioButtonId - activity.radioOffset).tag.toString()
            // Tag format is "group" or "group|sub"; for example "2|1" picks
            // list[2].subEnvs[1].
            val tagArray = tag.split("|").toTypedArray()
            val envGroup = list[tagArray[0].toInt()]
            var envItem: EnvItem? = null
            if (tagArray.size == 2) {
                envItem = envGroup.subEnvs!![tagArray[1].toInt()]
                activity.mEnvSettings.saveSubEnvId(envItem.id)
            } else {
                // -1 records that no sub-environment is selected.
                activity.mEnvSettings.saveSubEnvId(-1)
            }
            activity.mEnvSettings.saveEnvId(envGroup.id)
            val saveEnvCallback = EnvSettingsCallbacks.onEnvChanged
            if (saveEnvCallback != null) saveEnvCallback.invoke(envGroup, envItem) else Toast.makeText(activity, "saveEnvCallback is null", Toast.LENGTH_SHORT).show()
        }
        // Runs for every branch, including the no-selection case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
