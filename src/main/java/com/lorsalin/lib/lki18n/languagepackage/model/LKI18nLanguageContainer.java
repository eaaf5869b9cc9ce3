/*
 * Keeps language project configurations in a map keyed by project identifier, serialized by
 * fastjson under a fixed field name. put keys each project by its own getProject value and ignores
 * projects without one. putAll copies whole maps exactly as given.
 */
package com.lorsalin.lib.lki18n.languagepackage.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LKI18nLanguageContainer implements Serializable {

    @JSONField(name = "mLKI18NLanguageProjectServer")
    private final Map<String, LKI18nLanguageProject> mLKI18NLanguageProjectServer = new HashMap<String, LKI18nLanguageProject>();

    public void clear() {
        mLKI18NLanguageProjectServer.clear();
    }

    /**
     * 获取一个项目的语言包配置
     *
     * @param project 项目标识
     * @return 该项目语言包配置
     */
    @JSONField(serialize = false)
    public LKI18nLanguageProject get(final String project) {
        if (TextUtils.isEmpty(project)) {
            return null;
        }
        return mLKI18NLanguageProjectServer.get(project);
    }

    /**
     * Returns the live map, so callers that modify it change this container.
     */
    public Map<String, LKI18nLanguageProject> getLKI18NLanguageProjectServer() {
        return mLKI18NLanguageProjectServer;
    }

    @JSONField(serialize = false)
    public boolean isEmpty() {
        return mLKI18NLanguageProjectServer.isEmpty();
    }

    public void put(LKI18nLanguageProject b) {
        // Null projects and projects with an empty identifier are dropped. An existing entry with
        // the same identifier is replaced.
        if (b == null || TextUtils.isEmpty(b.getProject())) {
            return;
        }
        mLKI18NLanguageProjectServer.put(b.getProject(), b);
    }

    public void putAll(LKI18nLanguageContainer c) {
        if (c != null) {
            putAll(c.mLKI18NLanguageProjectServer);
        }
    }

    public void putAll(Map<String, LKI18nLanguageProject> c) {
        if (c == null) {
            return;
        }
        // Entries are copied as they stand, so keys are not checked against each project's
        // identifier, and matching keys overwrite existing entries.
        mLKI18NLanguageProjectServer.putAll(c);
    }
}
