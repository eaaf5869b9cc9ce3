/*
 * Builds the PositionTacticApi service from ApiServiceFactory; passed to lazy as its initializer.
 */
package display.tactic

import network.ApiServiceFactory

object PositionTacticApiHolder : () -> PositionTacticApi {
    override fun invoke(): PositionTacticApi =
        ApiServiceFactory.createService(PositionTacticApi::class.java) as PositionTacticApi
}
