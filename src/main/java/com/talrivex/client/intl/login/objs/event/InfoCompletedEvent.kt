package com.talrivex.client.intl.login.objs.event

import java.io.Serializable

/**
 * 用户资料已完善
 */
class InfoCompletedEvent : Serializable {
}
