/*
 * A one-argument function that takes an int code and posts a LoginStateRunnable carrying it to the
 * login activity's UI thread, so callers on any thread end up on the main thread.
 */
package app.observers

import com.talrivex.client.intl.login.LoginActivity
import kotlin.jvm.internal.Lambda

class RunOnUiThreadLambda(val mActivity:LoginActivity) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        mActivity.runOnUiThread(LoginStateRunnable(mActivity, p1))
    }

}
