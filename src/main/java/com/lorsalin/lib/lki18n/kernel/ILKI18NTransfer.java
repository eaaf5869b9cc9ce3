package com.lorsalin.lib.lki18n.kernel;

/**
 * 通过key查询字典表
 */
public interface ILKI18NTransfer {

    /**
     * 根据key返回值
     *
     * @param key          String
     * @param defaultValue String
     * @return String
     */
    String getString(String key, String defaultValue);

    /**
     * This overload takes an int flag instead of a default value.
     */
    String getString(String key, int flag);
}
