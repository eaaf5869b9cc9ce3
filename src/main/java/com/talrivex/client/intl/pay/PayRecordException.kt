/*
 * Wraps a message and a non-null cause as an Android runtime exception.
 */
package com.talrivex.client.intl.pay

import android.util.AndroidRuntimeException

class PayRecordException(
    message: String, realException: Throwable
) : AndroidRuntimeException(message, realException!!)
