package com.lorsalin.lib.lki18n.languagepackage;

import com.lorsalin.lib.lki18n.LKI18nLanguage;

/**
 * 下载语言包的回调
 */
public interface OnDownloadLanguagePackageListener {

  /**
   * 下载之前反馈给调用方当前的语言包情况
   *
   * @param lki18nLanguage
   */
  void onBeforeDownload(LKI18nLanguage lki18nLanguage);

  /**
   * 进行中的状态反馈
   *
   * @param lki18nLanguage
   */
  void onDownloading(LKI18nLanguage lki18nLanguage);

  /**
   * 下载进度反馈
   *
   * @param progress 下载进度
   * @param lki18nLanguage
   */
  void onDownloadingProgress(String project, String module, LKI18nLanguage lki18nLanguage,
      float progress);

  /**
   * 文件下载成功后的反馈
   *
   * @param lki18nLanguage 当前下载后的文件情况
   */
  void onDownloadSuccess(LKI18nLanguage lki18nLanguage);

  /**
   * 下载失败
   */
  void onDownloadFail(LKI18nLanguage lki18nLanguage, int errorCode, String errorMessage);
}
