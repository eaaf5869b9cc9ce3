package com.lorsalin.lib.lki18n.select;

import com.lorsalin.lib.lki18n.LKI18nLanguage;

/**
 * Result of a language selection, with msg carrying the outcome. It is either "success" with code
 * 1, "cancel" with code 0 and no language, or an error message with its code, and LKSelectManager
 * dispatches on it.
 */
public class LKLanguageSelectEvent {
    public LKI18nLanguage lki18nLanguage;
    public int responseCode;
    public String msg;

    public LKLanguageSelectEvent(LKI18nLanguage lki18nLanguage, int responseCode, String msg) {
        this.lki18nLanguage = lki18nLanguage;
        this.responseCode = responseCode;
        this.msg = msg;
    }

    public LKI18nLanguage getLki18nLanguage() {
        return lki18nLanguage;
    }

    public String getMsg() {
        return msg;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
