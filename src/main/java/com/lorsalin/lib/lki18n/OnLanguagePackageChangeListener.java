/*
 * Callback that receives the new package after a language package change.
 */
package com.lorsalin.lib.lki18n;

import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;

public interface OnLanguagePackageChangeListener {
    void onChangeSuccess(LKI18NLanguagePackage languagePackage);
}
