/*
 * Reports a language selection's outcome: the chosen language, a cancel, or a coded failure.
 */
package com.lorsalin.lib.lki18n;

public interface ILanguageSelectCallBack {

    void onSuccess(LKI18nLanguage honLanguage);

    void onCancel();

    void onFailure(int code, String msg);
}
