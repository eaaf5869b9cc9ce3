package com.lorsalin.lib.lki18n.languagepackage;

/**
 * 保存语言包到本地文件中的回调
 */
public interface OnSaveLanguagePackageListener {

  /**
   * 存储成功
   */
  void onSaveSuccess();

  /**
   * 存储失败
   */
  void onSaveFailed();
}
