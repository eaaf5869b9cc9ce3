/*
 * Contract for the view-level manager, initialized from a config that supplies the Application and
 * a translator. It wraps view objects in context views through factories registered per class,
 * resolves attribute invokers and binds layout inflaters. onBindView makes a context item from a
 * view and its AttributeSet, and clearInvalidateContextItem drops items whose views are gone.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;
import com.lorsalin.lib.lki18n.kernel.attrs.invoker.ILKAttributeInvoker;

import java.util.List;

public interface ILKViewManager {

    void init(ILKViewManager.ILKViewManagerConfig config) throws IllegalAccessException;

    void bindI18NTransfer(ILKI18NTransfer transfer);

    /**
     * Returns the manager itself, so registrations can be chained.
     */
    ILKViewManager bindViewFactory(Class clazz, ILKContextViewFactory factory);

    Application getApplicationConext();

    ILKContextView getView(Object view, List<LKAttribute> list);

    ILKAttributeInvoker getAttributeInvoker(Context context, Object view, LKAttribute.ATTRIBUTE attribute);

    /**
     * @param context     上下文
     * @param target      目标对象
     * @param attr        属性
     * @param translateId 内容ID
     */
    boolean invokeAttribute(Context context, Object target, LKAttribute.ATTRIBUTE attr, int translateId);

    LayoutInflater bindLayoutInflater(Context context);

    LayoutInflater bindLayoutInflater(LayoutInflater inflater);

    /**
     * 清理失效的内容树
     */
    void clearInvalidateContextItem();

    LKI18NTransferImpl getLkI18NTransferImpl();

    /**
     * 配置上下文
     */
    public interface ILKViewManagerConfig {
        Application getApplication();

        /**
         * 获取翻译器
         */
        ILKI18NTransfer getI18NTransfer();
    }

    ILKContextItem onBindView(Context context, Object object, AttributeSet attrs);

    void onContextUpdate();
}
