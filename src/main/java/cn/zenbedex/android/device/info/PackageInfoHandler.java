/*
 * InvokeHandler that looks up the PackageInfo for one package name through the context's
 * PackageManager each time invoke() runs, passing flags 0 so no optional sections are requested.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler implements InvokeHandler {
    private Context context;
    private String packageName;

    public PackageInfoHandler(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    // Returns null when the package cannot be looked up
    private PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            // Catching Exception rather than only NameNotFoundException also turns a null context
            // into a null result.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignore) {
        }
        return packageInfo;
    }

    @Override
    public final Object invoke() {
        return getPackageInfo();
    }
}
