/*
 * Declares entry points for downloading a single language package or a list of them. As shown,
 * both bodies are empty, so neither starts any work and the listener is never called.
 */
package com.lorsalin.lib.lki18n.languagepackage;

import com.lorsalin.lib.lki18n.LKI18nLanguage;

import java.util.List;

public class LanguagePackageDownloadManager {

   public void downloadLanguagePackage(LKI18nLanguage language, OnDownloadLanguagePackageListener onDownloadLanguagePackageListener) {}

   public void downloadLanguagePackages(List<LKI18nLanguage> lkI18nLanguageList) {}
}
