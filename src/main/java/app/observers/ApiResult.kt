/*
 * Mutable result holder whose code and step both default to 0.
 */
package app.observers

class ApiResult(var code: Int = ERROR_MESSAGE_ERROR,var bizCode: String = "", var msg: String = "", var step: Int = ERROR_MESSAGE_ERROR){
    companion object {
        private const val ERROR_MESSAGE_ERROR = 0
    }
}
