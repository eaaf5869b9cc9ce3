package com.lorsalin.lib.lki18n.kernel;

import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;

import java.util.List;

/**
 * 内容视图，存储一个视图的内容
 */

public interface ILKContextView<T> {

    /**
     * 应用属性
     * 初始化
     */
    boolean apply();

    /**
     * 应用属性
     *
     * @param view     应用方
     * @param lkAttribute 属性
     */
    public boolean applyAttr(T view, LKAttribute lkAttribute);

    /**
     * 绑定属性
     */
    public void bindView(T view, List<LKAttribute> attrs);

    /**
     * 获取属性
     */
    public LKAttribute getAttribute(LKAttribute.ATTRIBUTE attr);

    /**
     * 返回 viewObjectReference
     */
    public T getView();

    /**
     * 回调
     */
    public void onAfterApply();

    /**
     * 替换属性
     */
    public void onReplaceAttr(LKAttribute attr);

}
