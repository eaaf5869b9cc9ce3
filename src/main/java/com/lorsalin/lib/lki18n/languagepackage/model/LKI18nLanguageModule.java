package com.lorsalin.lib.lki18n.languagepackage.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups the language packages of one named module within a project.
 */
public class LKI18nLanguageModule implements Serializable {
    private String project;
    private String name;
    private List<LKI18NLanguagePackage> links;

    public List<LKI18NLanguagePackage> getLinks() {
        // A missing list yields a new empty list on each call, so items added to it are not kept;
        // use setLinks to store packages.
        if (links == null) {
            return new ArrayList<LKI18NLanguagePackage>();
        }
        return links;
    }

    public String getName() {
        return name;
    }

    public String getProject() {
        return project;
    }

    public void setLinks(List<LKI18NLanguagePackage> links) {
        this.links = links;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
