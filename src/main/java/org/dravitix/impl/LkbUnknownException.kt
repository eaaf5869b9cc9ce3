/*
 * Unchecked exception holding only a message and an optional cause.
 */
package org.dravitix.impl

class LkbUnknownException : RuntimeException {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
