/*
 * Adapts a java.util.Properties object to the dictionary interface. Lookups and the emptiness
 * check read the Properties directly, while values() builds a map view lazily.
 */
package com.lorsalin.lib.lki18n.languagepackage.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LKI18NDictionaryProperties implements ILKI18NDictionary {

    /**
     * Caches the result of values(). It is built on the first call and then returned as is, so
     * later changes to the Properties do not show up in it.
     */
    private Map<String, String> dictionaryMap = null;
    private final Properties mProperties;

    public LKI18NDictionaryProperties(Properties p) {
        mProperties = p;
    }

    @Override
    public String get(String key, String defaultValue) {
        if (mProperties == null) {
            return defaultValue == null ? "" : defaultValue;
        }
        // A key that is not present yields an empty string.
        String value = mProperties.getProperty(key);
        return (value != null) ? value : "";
    }

    @Override
    public boolean isEmpty() {
        return mProperties == null || mProperties.isEmpty();
    }

    @Override
    public Map<String, String> values() {
        if (dictionaryMap != null) {
            return dictionaryMap;
        }
        if (mProperties == null) {
            dictionaryMap = new HashMap<>(0);
        } else {
            // HashMap's copy constructor copies the entries. The raw cast is needed because
            // Properties is a Map of Object to Object.
            dictionaryMap = new HashMap<>((Map) mProperties);
        }
        return dictionaryMap;
    }
}
