/*
 * LayoutInflater.Factory2 that wraps whatever factory an inflater already had, so each view it
 * creates is also registered with LKViewManager for translation. onBindLayoutInflater must run
 * before inflation: it saves the previous factory, installs this one, and prepares the
 * LayoutInflaterCompat fallback used when the previous factory returns null.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * LKFactory2
 * <pre>
 * @description Context的自定义Inflater
 * </pre>
 */

class LKFactory2 implements LayoutInflater.Factory2 {
    /**
     * The factory the inflater had before this one; kept so its view substitutions still apply
     * ahead of the fallback.
     */
    private LayoutInflater.Factory2 mFactory2;
    private LayoutInflaterCompat mLayoutInflaterCompat;

    public LKFactory2() {

    }

    public void onBindLayoutInflater(LayoutInflater layoutInflater) {
        LayoutInflater.Factory2 oldFactory2 = layoutInflater.getFactory2();
        setFactory2(oldFactory2);
        layoutInflater.setFactory2(this);
        mLayoutInflaterCompat = new LayoutInflaterCompat(layoutInflater);
    }

    private LayoutInflater.Factory2 getFactory2() {
        return mFactory2;
    }

    public void setFactory2(LayoutInflater.Factory2 factory2) {
        // Refuses to store itself, which would make createView delegate back into this same
        // factory.
        if (this == factory2) return;
        this.mFactory2 = factory2;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(parent, name, context, attrs);
        // Every result is passed to onBindView; a null view produces no tracked item because the
        // view factory returns null for a null object.
        LKViewManager.getInstance().onBindView(context, view, attrs);
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = createView(null, name, context, attrs);
        LKViewManager.getInstance().onBindView(context, view, attrs);
        return view;
    }

    /**
     * 创建View，优先使用原有的Factory2
     */
    private View createView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        LayoutInflater.Factory2 factory2 = getFactory2();
        // A previous factory returning null means it did not handle this tag, so creation falls
        // through to the prefix-based LayoutInflaterCompat path.
        if (factory2 != null && factory2 != this) {
            view = factory2.onCreateView(parent, name, context, attrs);
        }
        if (view == null) {
            view = mLayoutInflaterCompat.createView(parent, name, context, attrs);
        }
        return view;
    }

    private String getClassName(Object object) {
        return object == null ? "null" : object.getClass().getSimpleName();
    }
}
