/*
 * Holds a business result code, defaulting to "0", and a message.
 */
package app.order.preview

class ApiResult(var bizCode: String = "0", var msg: String = "")
