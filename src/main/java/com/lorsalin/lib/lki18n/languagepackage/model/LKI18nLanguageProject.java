package com.lorsalin.lib.lki18n.languagepackage.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a project identifier and its modules, as passed to OnGetProjectLanguageListListener and
 * stored in LKI18nLanguageContainer; content may be null.
 */
public class LKI18nLanguageProject implements Serializable {
    private String project;
    private List<LKI18nLanguageModule> content;

    public List<LKI18nLanguageModule> getContent() {
        return content;
    }

    public String getProject() {
        return project;
    }

    public void setContent(List<LKI18nLanguageModule> content) {
        this.content = content;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
