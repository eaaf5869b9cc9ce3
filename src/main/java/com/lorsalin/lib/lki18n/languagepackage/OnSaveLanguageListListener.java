/*
 * Reports the result of saving a language package list.
 */
package com.lorsalin.lib.lki18n.languagepackage;

/**
 * 语言包列表存储的回调
 */
public interface OnSaveLanguageListListener {

  void onFailed();

  void onSuccess();
}
