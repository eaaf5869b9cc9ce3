/*
 * Base for wrappers that pair a weakly held view object with its attributes, keyed by attribute
 * name. apply runs every stored attribute through the subclass's applyAttr and then calls
 * onAfterApply. onReplaceAttr swaps one attribute in and applies it at once. A later attribute
 * with the same name replaces an earlier one.
 */
package com.lorsalin.lib.lki18n.kernel;

import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLKContextView<T> implements ILKContextView<T> {

    /**
     * The reference is weak, so the wrapper does not keep its view alive. Once the view is
     * collected, getView returns null.
     */
    private WeakReference<T> mViewObjectReference;

    private final Map<String, LKAttribute> mAttrs = new HashMap<>();

    public BaseLKContextView(T view, List<LKAttribute> attrs) {
        bindView(view, attrs);
    }

    @Override
    public final boolean apply() {
        T t = getView();
        // A collected view counts as success: apply returns true and onAfterApply is skipped.
        if (t == null) {
            return true;
        }

        // Every attribute is tried even after one fails, and the result is false if any one
        // failed.
        boolean mixedRet = true;
        for (LKAttribute attr : mAttrs.values()) {
            if (!applyAttr(t, attr)) {
                mixedRet = false;
            }
        }

        onAfterApply();

        return mixedRet;
    }


    @Override
    public void bindView(T view, List<LKAttribute> attrs) {
        mViewObjectReference = new WeakReference<>(view);
        transformAttrs(attrs);
    }

    @Override
    public LKAttribute getAttribute(LKAttribute.ATTRIBUTE attribute) {
        return mAttrs.get(attribute.getName());
    }

    @Override
    public T getView() {
        return mViewObjectReference == null ? null : mViewObjectReference.get();
    }

    @Override
    public void onAfterApply() {

    }

    @Override
    public void onReplaceAttr(LKAttribute attr) {
        T v = getView();
        // A replacement arriving after the view was collected is dropped and not stored.
        if (attr != null && v != null) {
            //替换搜索属性表当中的属性
            mAttrs.put(attr.getAttrName(), attr);

            //处理应用处理
            applyAttr(v, attr);
        }
    }

    public void transformAttrs(List<LKAttribute> attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.size(); i++) {
            mAttrs.put(attrs.get(i).getAttrName(), attrs.get(i));
        }
    }
}
