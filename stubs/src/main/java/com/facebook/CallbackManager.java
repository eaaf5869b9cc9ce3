// Stand-in for the Facebook SDK's (facebook-core) CallbackManager: an activity hands it the results
// of the SDK's dialogs.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
