/*
 * Runs the card-token deletion request and posts the outcome to the main thread: a success handler
 * with the response and code 4, or an error handler with code 1.
 */
package app.torrovan.cardselect

import app.text.MainThread
import handlers.ResponseErrorHandler
import handlers.ResponseSuccessHandler

suspend fun submitCard(presenter: CardSelectDialog, map: HashMap<String, String>) {
    runCatching {
        presenter.tracker.deleteCardToken(map)
    }.onSuccess {
        MainThread.post(ResponseSuccessHandler(it, presenter, 4))
    }.onFailure{
        MainThread.post(ResponseErrorHandler(presenter, 1))
    }
}
