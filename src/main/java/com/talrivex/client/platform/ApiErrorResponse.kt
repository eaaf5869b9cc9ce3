package com.talrivex.client.platform

/**
 * 通信异常,网络异常
 *
 */
data class ApiErrorResponse<T>(val throwable: Throwable) : ApiResponse<T>(error = throwable)
