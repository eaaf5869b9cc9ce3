/*
 * InvokeHandler that looks up the PackageInfo of the context's own package with no extra flags on
 * every invoke.
 */
package cn.zenbedex.android.device.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoProvider
        implements InvokeHandler {
    private Context context;

    public PackageInfoProvider(Context context) {
        this.context = context;
    }

    private PackageInfo queryPackageInfo() {
        // Any exception from the lookup, such as the package not being found, becomes a null
        // result, so invoke returns null rather than throwing.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Object invoke() {
        return queryPackageInfo();
    }
}
