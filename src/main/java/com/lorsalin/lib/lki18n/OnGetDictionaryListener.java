package com.lorsalin.lib.lki18n;

import com.lorsalin.lib.lki18n.languagepackage.model.ILKI18NDictionary;

/**
 * Callback for obtaining a dictionary: progress reports may arrive before exactly one success or
 * failure.
 */
public interface OnGetDictionaryListener {
    /**
     * 获取字典失败
     * @param errorCode 错误代码
     * @param message 错误信息
     */
    void onGetDictionaryFailed(int errorCode, String message);

    /**
     * 获取字典进度
     * @param projectName 工程名称
     * @param moduleName 子模块名
     * @param progress 当前进度
     */
    void onGetDictionaryProgress(String projectName, String moduleName, float progress);

    /**
     * 获取字典成功
     */
    void onGetDictionarySuccess(ILKI18NDictionary dictionary);
}
