package com.lorsalin.lib.lki18n.languagepackage;

/**
 * 获取语言包的回调
 */
public interface OnGetLanguagePackageListener {

  /**
   * 获取包含语言包的容器成功
   */
  void onGetSuccess();

  /**
   * 存储失败
   */
  void onSaveFailed();
}
