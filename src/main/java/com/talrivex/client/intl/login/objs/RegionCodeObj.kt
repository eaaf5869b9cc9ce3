/*
 * Serializable holder for one region's icon path, display name and international dialing code.
 */
package com.talrivex.client.intl.login.objs

import java.io.Serializable

open class RegionCodeObj : Serializable {

    var icon: String? = null        //图标映射路径

    var name: String = ""           //地区名称

    var areaCode: String = ""       //国际电话区号

}
