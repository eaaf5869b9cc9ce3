package com.lorsalin.lib.lki18n.net;

import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;

import java.io.File;

/**
 * Callbacks for one package download. The form of the downloaded file is up to the outside
 * implementation.
 */
public interface OnDownloadListener {

    /**
     * 请求语言包前回调
     *
     * @param languagePackage 语言包对象
     */
    public void onBeforeLoad(LKI18NLanguagePackage languagePackage);

    /**
     * 下载失败回调
     *
     * @param languagePackage 语言包对象
     * @param code 错误码
     * @param msg 错误信息
     */
    public void onDownloadFailed(LKI18NLanguagePackage languagePackage, int code, String msg);

    /**
     * 下载成功回调
     *
     * @param languagePackage 语言包对象
     * @param resource 语言包内容，具体根据项目外部接入实现而实现
     */
    public void onDownloadSuccess(LKI18NLanguagePackage languagePackage, File resource);

    /**
     * 下载中回调
     *
     * @param languagePackage 语言包对象
     */
    public void onLoading(LKI18NLanguagePackage languagePackage);

    /**
     * 下载进度
     *
     * @param languagePackage 语言包对象
     * @param progress 下载进度
     */
    public void onLoadingProgress(LKI18NLanguagePackage languagePackage, float progress);
}
