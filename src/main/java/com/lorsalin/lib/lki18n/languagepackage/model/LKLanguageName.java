package com.lorsalin.lib.lki18n.languagepackage.model;

/**
 * Pairs a language tag with its display name; LKLanguageNameConfig indexes these by tag.
 */
public class LKLanguageName {

    private String lang;
    private String langName;

    public String getLang() {
        return lang;
    }

    public String getLangName() {
        return langName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }
}
