package app.platform.tabs

import android.os.Bundle

/**
 * A tab page that takes the arguments of a tab switch (AppFrameLayout.switchTab).
 */
interface FragmentArgsReceiver {
    fun onNewIntent(bundle: Bundle?)
}
