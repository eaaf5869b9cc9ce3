/*
 * Resolves the given Application's cache directory to an absolute path string.
 */
package com.lorsalin.lib.lki18n.config;

import android.app.Application;

/**
 * 存储上下文环境
 * <p>
 * 1、获得 Application 的缓存目录路径
 */

public class StorageEnvironment {
    public static String getCacheFileDir(Application application){
        return application.getCacheDir().getAbsolutePath();
    }
}
