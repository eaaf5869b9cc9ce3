/*
 * Forwards each Boolean callback to the owner's view model featOrderTips, ignoring the flag.
 */
package app.home.relay

class FeatOrderTipsCallback(private val owner: HomeTabFragment) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        owner.viewModel.featOrderTips()
    }
}
