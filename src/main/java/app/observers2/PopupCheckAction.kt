/*
 * Logs a load attempt under the MenuDialogManager tag. Only when the fragment reports ready does
 * it log again and ask the view model for the popup.
 */
package app.observers2

import app.net.Logger

class PopupCheckAction(
	private val fragment: MenuTabFragment
) : () -> Unit {
    override fun invoke() {
      Logger.setTag("MenuDialogManager")
      Logger.log("toLoad")
      if (fragment.isReady()) {
        Logger.setTag("MenuDialogManager")
        Logger.log("popup")
        fragment.viewModel.popup()
      }
    }
}
