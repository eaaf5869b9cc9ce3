/*
 * Read-only key-to-text lookup that LKI18NLanguagePackage.getValue delegates to.
 */
package com.lorsalin.lib.lki18n.languagepackage.model;

import java.util.Map;

public interface ILKI18NDictionary {

    String get(String key, String defaultValue);

    boolean isEmpty();

    Map<String, String> values();
}
