package com.lorsalin.lib.lki18n.languagepackage;

import com.lorsalin.lib.lki18n.LKI18nLanguage;

/**
 * 加载语言模块的回调
 */
public interface OnLoadLanguagePackageModuleListener {

  /**
   * 获取成功
   * @param lki18nLanguage  获取到的语言包
   */
  void onLoadSuccess(LKI18nLanguage lki18nLanguage);

  /**
   * @param lki18nLanguage  获取到的语言包, 也可能为null, errorMsg构成了提示实际错误的信息
   * @param errorCode 错误码
   * @param errorMsg  产生错误原因的提示语
   */
  void onLoadFail(LKI18nLanguage lki18nLanguage, int errorCode, String errorMsg);

  /**
   * 语言包更新时的进度提示
   * @param project 工程名
   * @param module 模块名
   * @param lki18nLanguage 当前更新的语言包
   * @param percent
   */
  void onUpdating(String project, String module, LKI18nLanguage lki18nLanguage, float percent);
}
