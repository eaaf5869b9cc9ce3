/*
 * Forwards each no-argument callback to the owner's refreshHomeData, always passing true.
 */
package app.home.relay

class StateEnableCallback(private val owner: HomeTabFragment) : () -> Unit {

    override fun invoke() {
        owner.refreshHomeData(true)
    }
}
