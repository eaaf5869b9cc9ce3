/*
 * Serializable event that carries a tab index and whether that tab's red marker shows.
 */
package com.talrivex.client.intl.mine.event

import java.io.Serializable

class MainTabRedHotEvent(var index:Int,var showRedHot:Boolean):Serializable {
}
