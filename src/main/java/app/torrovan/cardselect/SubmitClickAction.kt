/*
 * Click handler that builds the request map for the card at the dialog's selected index and passes
 * it to submitCard on a background coroutine. Missing payment-method fields become empty strings.
 * A selectedIndex outside cardAdapter.cards, or a card with a null id, throws on the click before
 * anything is launched.
 */
package app.torrovan.cardselect

import android.view.View
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher

class SubmitClickAction(private val presenter: CardSelectDialog) : (View) -> Unit {
        override fun invoke(view: View) {
            presenter.apply {
                val selectedCard = cardAdapter.cards[presenter.selectedIndex]
                val delToken= hashMapOf(
                    Pair("channelSceneId",presenter.paymentMethod?.channelSceneId.orEmpty()),
                    Pair("channelId",presenter.paymentMethod?.channelId.orEmpty()),
                    Pair("channelParentId",presenter.paymentMethod?.channelParentId.orEmpty()),
                    Pair("id",selectedCard.id!!)
                )
                CoroutineLauncher.launch(AppDispatchers.background) {
                    submitCard(presenter, delToken)
                }
            }
        }
    }
