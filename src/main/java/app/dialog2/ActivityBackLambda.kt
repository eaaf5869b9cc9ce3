/*
 * A (View) -> Unit action that ignores the view and sends a back press to the held activity.
 */
package app.dialog2

import android.view.View
import androidx.viewbinding.ViewBinding
import com.talrivex.client.platform.PlatformActivity
import com.talrivex.client.platform.PlatformViewModel

internal class ActivityBackLambda(private val activity: PlatformActivity<ViewBinding, PlatformViewModel>) :
  Function1<View, Unit> {

  override fun invoke(p1: View) {
    activity.onBackPressed()
  }
}
