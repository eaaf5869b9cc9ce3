/*
 * Declares a public getter for the device language and a private Locale parser; as written, both
 * return null.
 */
package com.lorsalin.lib.lki18n.locallanuage;

import com.lorsalin.lib.lki18n.LKI18nLanguage;

import java.util.Locale;

/**
 * 本地语言管理，负责本地语言的获取与解析
 */
public class LocalLanguageManager {

    /**
     * 获取本地语言
     *
     * @return 本地语言
     */
    public LKI18nLanguage getLocalLanguage() {
        return null;
    }

    private LKI18nLanguage parseLocalLanguage(Locale local) {
        return null;
    }
}
