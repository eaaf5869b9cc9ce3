/*
 * Carries one splash picture URL; an empty string means no ad should be shown.
 */
package com.talrivex.client.intl.splash.objs

import java.io.Serializable

data class SplashAdObj(val picUrl:String):Serializable
