/*
 * Adds display state to a region entry: a header-row marker with its letter, plus group-position
 * flags that updateRegionList clears and recomputes on each call.
 */
package com.talrivex.client.intl.login.region

import com.talrivex.client.intl.login.objs.RegionCodeObj

class RegionShowObj : RegionCodeObj() {

    var regionSpell: String = ""        //国家/地区名称拼音

    var isLetterIndex: Boolean = false  //是否拼音首字母索引项

    var letterText: String? = null      //拼音首字母

    var isSomeLast: Boolean = false     //是否同首字母索引项下最后一个国际地区

    var regionFirst: Boolean = false    //是否当前首字母人国家地区所在索引项下第一个国家地区

    var regionLast: Boolean = false     //是否当前首字母人国家地区所在索引项下最后一个国家地区

    var regionOnlyOne: Boolean = false  //是否是当前首字母人国家地区所在索引项下唯一一个国家地区

}
