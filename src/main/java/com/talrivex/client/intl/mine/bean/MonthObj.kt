/*
 * Serializable pair of a month value and its display text.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable

data class MonthObj(val monthDesc:String?=null,val month:String?=null):Serializable
