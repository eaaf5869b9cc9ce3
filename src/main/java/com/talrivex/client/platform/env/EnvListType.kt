package com.talrivex.client.platform.env

/**
 * Which environment list the switch screen offers: `EnvSettingsCallbacks.envsFirst` or
 * `EnvSettingsCallbacks.metaEnvsSecond`.
 */
enum class EnvListType {
    FIRST,
    SECOND
}
