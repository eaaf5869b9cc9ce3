package com.talrivex.client.platform

/**
 * 数据异常,业务逻辑错误
 *
 */
data class ApiFailedResponse<T>(override val code: Int, override val busiCode: String, override val msg: String) : ApiResponse<T>(code = code, msg = msg)
