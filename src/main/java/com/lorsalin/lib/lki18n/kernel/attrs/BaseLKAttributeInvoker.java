/*
 * Holds a view and the attribute kind it targets; invoke asks the subclass for the value to apply
 * and hands it to the view's onReplaceAttr.
 */
package com.lorsalin.lib.lki18n.kernel.attrs;

import com.lorsalin.lib.lki18n.kernel.ILKContextView;
import com.lorsalin.lib.lki18n.kernel.attrs.invoker.ILKAttributeInvoker;

/**
 * 执行属性替换
 *
 * 做法：使用类似于Action的方式，在每个Invoker里面定义属性替换实现
 */

public abstract class BaseLKAttributeInvoker implements ILKAttributeInvoker {
    private final LKAttribute.ATTRIBUTE mAttribute;
    private final ILKContextView mLKContextView;

    public BaseLKAttributeInvoker(ILKContextView lkContextView,
                                  LKAttribute.ATTRIBUTE attribute) {
        mLKContextView = lkContextView;
        mAttribute = attribute;
    }

    public LKAttribute.ATTRIBUTE getAttribute() {
        return mAttribute;
    }

    /**
     * Subclasses build the replacement value here; returning null makes invoke do nothing.
     */
    public abstract LKAttribute getAttributeValue();

    public ILKContextView getLKContextView() {
        return mLKContextView;
    }

    @Override
    public void invoke() {
        LKAttribute lkAttribute = getAttributeValue();
        // A null value skips the view call entirely, so the view keeps its current attribute.
        if (lkAttribute != null) {
            mLKContextView.onReplaceAttr(lkAttribute);
        }
    }
}
