/*
 * Keeps Scheme objects in three maps keyed by their scheme string, one map per priority level, and
 * offers a shared instance through a holder class.
 */
package com.lorsalin.lib.lkwebkit;

import android.text.TextUtils;

import java.util.HashMap;

import scheme.Scheme;

/**
 * scheme jsapi管理中心
 */
public final class SchemeCenter {
    /**
     * Adding the same scheme string again at one priority replaces the earlier entry, while
     * different priorities keep separate entries.
     */
    public HashMap highPriorityMap = new HashMap();
    public HashMap normalPriorityMap = new HashMap();
    public HashMap lowPriorityMap = new HashMap();

    public enum PRIORITY {
        HIGH,
        NORMAL,
        LOW
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised.
         */
        public static SchemeCenter instance = new SchemeCenter();
    }

    /**
     * 增加一个scheme
     */
    public final boolean addScheme(Scheme scheme, PRIORITY priority) {
        // TextUtils.isEmpty is true for null as well as empty strings, so such schemes are
        // rejected with false.
        if (TextUtils.isEmpty(scheme.getScheme())) {
            return false;
        }
        switch (priority) {
            case HIGH:
                highPriorityMap.put(scheme.getScheme(), scheme);
                break;
            case NORMAL:
                normalPriorityMap.put(scheme.getScheme(), scheme);
                break;
            case LOW:
                lowPriorityMap.put(scheme.getScheme(), scheme);
                break;
            default:
                return false;
        }
        return true;

    }
}
