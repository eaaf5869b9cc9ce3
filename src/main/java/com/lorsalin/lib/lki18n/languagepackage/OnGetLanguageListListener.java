/*
 * Receives the package container read from preferences, which may be null.
 */
package com.lorsalin.lib.lki18n.languagepackage;

import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageContainer;

/**
 * 获取语言包列表的回调
 */
public interface OnGetLanguageListListener {

  void onSuccess(LKI18nLanguageContainer lkI18nLanguageContainer);
}
