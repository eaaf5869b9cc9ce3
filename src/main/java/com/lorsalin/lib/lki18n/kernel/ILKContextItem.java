/*
 * Contract for an entry holding a context view that reports its validity and reapplies it on
 * update.
 */
package com.lorsalin.lib.lki18n.kernel;

public interface ILKContextItem<V extends ILKContextView> {


    void bindView(V view);

    V getView();

    /**
     * 检查item是否有效。
     *
     * @return boolean true：是有效的， false：无效的
     */
    boolean isValidate();

    boolean onUpdate();
}
