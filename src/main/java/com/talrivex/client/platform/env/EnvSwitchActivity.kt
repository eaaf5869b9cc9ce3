package com.talrivex.client.platform.env

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.env.EnvGroup
import com.talrivex.client.platform.env.databinding.EnvActivityEnvswitchBinding

/**
 * The debug environment switch: one radio button per environment of the current list and one per
 * lane after a group that has lanes, the stored choice checked. The OK button stores the checked
 * one ([EnvSaveClickListener]); the close button leaves ([EnvCloseClickListener]).
 */
class EnvSwitchActivity : AppCompatActivity() {

    lateinit var binding: EnvActivityEnvswitchBinding

    lateinit var mEnvSettings: EnvSettings

    /** A button's id is this offset plus its index in [envRg]. */
    val radioOffset = 1000

    val envRg: RadioGroup get() = binding.envRg

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnvActivityEnvswitchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mEnvSettings = EnvSettings(this)

        val groups = EnvSettings.groups()
        groups.forEachIndexed { groupIndex, group ->
            // The tag is "group" or "group|lane", the indexes the OK button reads back.
            addRadio(group.name, groupIndex.toString(), group.id == mEnvSettings.envId && mEnvSettings.subEnvId == -1)
            group.subEnvs?.forEachIndexed { itemIndex, item ->
                addRadio(group.name + " " + item.name, "$groupIndex|$itemIndex",
                    group.id == mEnvSettings.envId && item.id == mEnvSettings.subEnvId)
            }
        }
        binding.btnOk.setOnClickListener(EnvSaveClickListener(this, groups))
        binding.cShadowBtnClose.setOnClickListener(EnvCloseClickListener(this))
    }

    private fun addRadio(text: String, tag: String, checked: Boolean) {
        val button = RadioButton(this)
        button.id = radioOffset + envRg.childCount
        button.text = text
        button.tag = tag
        envRg.addView(button)
        if (checked) {
            envRg.check(button.id)
        }
    }
}
