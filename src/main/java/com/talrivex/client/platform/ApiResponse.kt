/*
 * Base result type for API calls: subclasses set content, error or code/msg. isSuccess looks only
 * at code, which must equal 1, ignoring content and error.
 */
package com.talrivex.client.platform

import java.io.Serializable

/**
 * 通用返回对象(数据或异常)
 * [content] 数据
 * [code] 错误码
 * [msg] 错误信息
 * [error] 异常错误信息
 */
open class ApiResponse<T>(open val content: T? = null, open val code: Int = -1, open val msg: String = "", open val busiCode: String = "", open val status: String? = "", open val version: String = "", open val error: Throwable? = null) : Serializable {

    /**
     * 是否成功
     */
    fun isSuccess() = code == 1

    override fun toString(): String {
        return "ApiResponse(data=$content, errorCode=$code, errorMsg=$msg, error=$error)"
    }
}
