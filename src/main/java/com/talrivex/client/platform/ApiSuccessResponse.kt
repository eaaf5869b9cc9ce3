package com.talrivex.client.platform

/**
 * 返回成功的对象
 *
 */
data class ApiSuccessResponse<T>(val response: T) : ApiResponse<T>(content = response)
