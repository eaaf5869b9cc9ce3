/*
 * ARouter provider contract for posting a named event with Bundle arguments.
 */
package com.talrivex.client.intl.common.lkb

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

interface LKBEventPoster : IProvider {
    /**
     *  提交事件
     */
    fun postEvent(context:Context,eventName:String, args:Bundle)
}
