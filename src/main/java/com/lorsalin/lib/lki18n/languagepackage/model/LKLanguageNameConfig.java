package com.lorsalin.lib.lki18n.languagepackage.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps language tags to display names. setLanguages supplies the list and build indexes it, so
 * getLanguageName sees only what the most recent build call saw.
 */
public class LKLanguageNameConfig {

    private Map<String, LKLanguageName> languageNameMap = new HashMap<>();
    private List<LKLanguageName> languages;

    public void build() {
        languageNameMap.clear();
        if (languages == null) {
            return;
        }
        for (int i = 0; i < languages.size(); i++) {
            LKLanguageName name = languages.get(i);
            // Entries lacking a tag or a name are skipped. When a tag repeats, the later entry
            // wins.
            if (name == null || TextUtils.isEmpty(name.getLang()) || TextUtils.isEmpty(name.getLangName())) {
                continue;
            }
            languageNameMap.put(name.getLang(), name);
        }
    }

    public String getLanguageName(String lang) {
        // An empty or unknown tag gives an empty string, for example "fr" before build has run or
        // when "fr" is absent from the list.
        if (TextUtils.isEmpty(lang)) {
            return "";
        }
        LKLanguageName name = languageNameMap.get(lang);
        if (name == null) {
            return "";
        }
        return name.getLangName();
    }

    public List<LKLanguageName> getLanguages() {
        return languages;
    }

    public void setLanguages(List<LKLanguageName> languages) {
        this.languages = languages;
    }
}
