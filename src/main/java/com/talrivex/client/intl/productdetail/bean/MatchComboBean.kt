/*
 * Pairs a currency with a nullable list of Combo entries, both serializable.
 */
package com.talrivex.client.intl.productdetail.bean

data class MatchComboBean (var currency: String?, var comboList: List<Combo>?) :java.io.Serializable
