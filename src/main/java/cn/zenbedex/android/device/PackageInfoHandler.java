package cn.zenbedex.android.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * 查询包信息处理
 */
final class PackageInfoHandler implements InvokeHandler {
    private Context context;

    /**
     * The bootstrap argument is accepted but not stored.
     */
    public PackageInfoHandler(Bootstrap bootstrap, Context context) {
        this.context = context;
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flags 0 requests the basic package info for this app's own package.
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        } catch (Exception e) {
            // Any lookup failure yields null, so invoke() callers must handle a null result.
            return null;
        }
    }

    //查询包信息
    @Override
    public final Object invoke() {
        return getPackageInfo();
    }
}
