/*
 * Lets a view give presenters the Android Activity that hosts it.
 */
package mvp.view;

import android.app.Activity;

public interface ActivityHost {
  Activity getActivity();
}
