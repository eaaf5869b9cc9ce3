/*
 * Reads the fragment's ready state fresh on each invocation.
 */
package app.observers2

class ReadyStateProvider(
	private val fragment: MenuTabFragment
) : () -> Boolean {
    override fun invoke(): Boolean = fragment.isReady()
}
