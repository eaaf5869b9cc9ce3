package com.talrivex.client.platform.env

import android.content.Context
import app.env.EnvGroup
import env.EnvSettingsCallbacks

/**
 * The environment picked on the switch screen, kept across launches: the group's id and the id of
 * its lane (-1 for none). -1 for the group means nothing was picked.
 */
class EnvSettings(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveEnvId(id: Int) {
        prefs.edit().putInt(KEY_ENV_ID, id).apply()
    }

    fun saveSubEnvId(id: Int) {
        prefs.edit().putInt(KEY_SUB_ENV_ID, id).apply()
    }

    val envId: Int get() = prefs.getInt(KEY_ENV_ID, -1)

    val subEnvId: Int get() = prefs.getInt(KEY_SUB_ENV_ID, -1)

    /**
     * The channel header of the stored environment in [groups]: its lane's if a lane is stored,
     * else the group's; null when no group of [groups] has the stored id.
     */
    fun channel(groups: List<EnvGroup>): String? {
        val group = groups.firstOrNull { it.id == envId } ?: return null
        return group.subEnvs?.firstOrNull { it.id == subEnvId }?.channel ?: group.channel
    }

    companion object {
        private const val PREFS_NAME = "env_settings"
        private const val KEY_ENV_ID = "env_id"
        private const val KEY_SUB_ENV_ID = "sub_env_id"

        /** The list [EnvSettingsCallbacks.currentEnvListType] names; the first when none is set. */
        fun groups(): List<EnvGroup> =
            if (EnvSettingsCallbacks.currentEnvListType == EnvListType.SECOND) {
                EnvSettingsCallbacks.metaEnvsSecond
            } else {
                EnvSettingsCallbacks.envsFirst
            }
    }
}
