/*
 * Fallback view creation for LKFactory2 when the previously installed factory does not handle a
 * tag. Tag names without a dot are tried against four framework packages in order, stopping at the
 * first that yields a view, while dotted names are used as full class names. Creation goes through
 * LayoutInflater.createView, with any exception printed and turned into a null view.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * LayoutInflaterCompat
 * <pre>
 * @description 自定义layoutInflater的CompatBase
 * </pre>
 */

public class LayoutInflaterCompat {
    /**
     * Tried in this order: for the bare tag TextView, android.widget.TextView is attempted first,
     * and a failure for a wrong prefix is caught so the next prefix can be tried.
     */
    private static final String[] CLASS_PREFIX_LIST = {
            "android.widget.",
            "android.webkit.",
            "android.app.",
            "android.view."};

    /**
     * The weak reference does not keep the inflater alive.
     */
    private final WeakReference<LayoutInflater> mLayoutInflaterRef;

    public LayoutInflaterCompat(LayoutInflater layoutInflater) {
        mLayoutInflaterRef = new WeakReference<>(layoutInflater);
    }

    /**
     * 反射处理Constructor参数
     */
    private void reflectInvoke(LayoutInflater layoutInflater) {
        LayoutInflater inflater = layoutInflater;
        try {
            // Reads LayoutInflater's private mConstructorArgs array and, when its first slot is
            // null, fills it with the inflater's context before createView uses the array; any
            // reflection failure is printed and ignored.
            Field constructorArgsField = LayoutInflater.class.getDeclaredField("mConstructorArgs");
            if (constructorArgsField != null) {
                constructorArgsField.setAccessible(true);
                Object object = constructorArgsField.get(inflater);
                if (object instanceof Object[]) {
                    Object[] objects = (Object[]) object;
                    if (objects != null && objects.length > 0) {
                        if (objects[0] == null) {
                            objects[0] = inflater.getContext();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过LayoutInflater的createView创建View，SDK 28及以下先反射补全Constructor参数
     */
    private View createView(LayoutInflater layoutInflater, AttributeSet attrs, String prefix, String name) {
        View view = null;
        try {
            // The reflection step runs only on API level 28 and below; on newer levels createView
            // is called directly.
            if (Build.VERSION.SDK_INT <= 28) {
                reflectInvoke(layoutInflater);
            }
            view = layoutInflater.createView(name, prefix, attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        // Uses the inflater of the context being inflated into, not the one this helper was
        // constructed with.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (layoutInflater == null) {
            return null;
        }
        View view = null;
        // Example: Button has no dot and is tried as android.widget.Button first, while
        // my.pkg.CustomView has a dot and is created once with a null prefix.
        if (-1 == name.indexOf(getClassNameSeparator())) {
            for (int i = 0; i < CLASS_PREFIX_LIST.length; i++) {
                view = createView(layoutInflater, attrs, CLASS_PREFIX_LIST[i], name);
                if (view != null) {
                    break;
                }
            }
            // Null when none of the four prefixes produced a view.
            return view;
        }
        view = createView(layoutInflater, attrs, null, name);
        return view;
    }

    private char getClassNameSeparator() {
        return '.';
    }
}
