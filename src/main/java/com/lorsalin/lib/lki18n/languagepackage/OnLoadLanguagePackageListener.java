package com.lorsalin.lib.lki18n.languagepackage;

import com.lorsalin.lib.lki18n.LKI18nLanguage;

/**
 * Callbacks for loading a full language package: before load, in progress with per project and
 * module progress, then success or failure.
 */
public interface OnLoadLanguagePackageListener {

  /**
   * 获取完整语言包前,不涉及进度操作
   * @param lki18nLanguage 当前获取到本地语言包的情况,参照此对象处理界面
   */
  void onBeforeLoad(LKI18nLanguage lki18nLanguage);

  /**
   * 正在获取语言包流程,可能包含下载,存储,读取等等的过程
   * @param lki18nLanguage
   */
  void onLoading(LKI18nLanguage lki18nLanguage);

  /**
   * 语言包下载过程中的信息反馈
   * @param progress
   */
  void onLoadingProgress(String project, String module, LKI18nLanguage lki18nLanguage,float progress);

  /**
   * @param lki18nLanguage  获取到的语言包
   */
  void onLoadSuccess(LKI18nLanguage lki18nLanguage);

  /**
   *
   * @param lki18nLanguage 当前获取的语言包
   * @param errorCode
   */
  void onLoadFail(LKI18nLanguage lki18nLanguage, int errorCode);
}
