/*
 * Describes one downloadable language package by name, language tag, version and link, and carries
 * the dictionary that serves its text. The metadata fields go through fastjson, but the dictionary
 * is kept out of serialization. A package read back from JSON therefore has no dictionary until
 * setDictionary is called.
 */
package com.lorsalin.lib.lki18n.languagepackage.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LKI18NLanguagePackage implements Serializable {

    /** 语言包名称 */
    private String langName;

    /** 语言标识 */
    private String lang;

    /** 语言版本号 */
    private String version;

    /** 语言包地址 */
    private String link;

    /** 是否是通过本地创建的 */
    private boolean isLocal;

    /**
     * Excluded from JSON output, as are its getter and setter, so only the metadata fields are
     * written.
     */
    @JSONField(serialize = false)
    /** 语言包字典 */
    private ILKI18NDictionary mDictionary;

    @JSONField(serialize = false)
    public ILKI18NDictionary getDictionary() {
        return mDictionary;
    }

    public String getLang() {
        return lang;
    }

    public String getLangName() {
        return langName;
    }

    public String getLink() {
        return link;
    }

    /**
     * 获取文本字符串
     *
     * @param key 语言标识
     * @return 字符串
     */
    public String getValue(final String key) {
        // With no dictionary attached the result is an empty string; otherwise the dictionary is
        // asked with an empty default.
        return mDictionary != null ? mDictionary.get(key, "") : "";
    }

    public String getVersion() {
        return version;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * 判断语言包内容是否一致
     *
     * @param b 待判断语言包对象
     * @return 是否一致
     */
    public boolean isSame(LKI18NLanguagePackage b) {
        if (b == null) {
            return false;
        }
        // Compares lang, langName, version and link, and ignores isLocal and the dictionary. A
        // null field on this side fails the check even when the other side is also null. For
        // example, two packages whose lang is null are not the same.
        if (lang == null || !lang.equals(b.getLang())) {
            return false;
        }
        if (langName == null || !langName.equals(b.getLangName())) {
            return false;
        }
        if (version == null || !version.equals(b.getVersion())) {
            return false;
        }
        if (link == null || !link.equals(b.getLink())) {
            return false;
        }

        return true;
    }

    @JSONField(serialize = false)
    public void setDictionary(ILKI18NDictionary dic) {
        this.mDictionary = dic;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
