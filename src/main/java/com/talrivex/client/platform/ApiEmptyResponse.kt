package com.talrivex.client.platform

/**
 * 空的返回对象(无任何有效数据)
 *
 */
class ApiEmptyResponse<T>(response: T? = null) : ApiResponse<T>(content = response)
