/*
 * Tracks every view the library has wrapped and re-applies translated attributes to it. Views
 * enter through onBindView, called by LKFactory2 during inflation or by invokeAttribute for views
 * bound in code; each is wrapped by the view factory and stored as a context item in a static
 * list. onContextUpdate walks that list after a language change, clearInvalidateContextItem prunes
 * it, and invokeAttribute and getAttributeInvoker find an item by the identity of the wrapped
 * object. init must run once before strings are resolved, since it stores the Application and
 * creates the transfer holder.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lorsalin.lib.lki18n.kernel.attrs.AttributeParser;
import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;
import com.lorsalin.lib.lki18n.kernel.attrs.invoker.ILKAttributeInvoker;
import com.lorsalin.lib.lki18n.kernel.attrs.invoker.LKHintAttributeInvoker;
import com.lorsalin.lib.lki18n.kernel.attrs.invoker.LKTextAttributeInvoker;
import com.lorsalin.lib.lki18n.select.ILKSelectObserver;
import com.lorsalin.lib.lki18n.select.LKLanguageSelectEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * LKViewManager
 * <pre>
 * @description View生命周期管理
 * </pre>
 */

public class LKViewManager implements ILKViewManager, ILKSelectObserver {
    /**
     * Static and shared by every caller; onBindView appends to it and only
     * clearInvalidateContextItem removes from it.
     */
    private static final List<ILKContextItem> LK_ENVIRONMENT_ITEM_LIST = new ArrayList<>();

    private final ILKContextViewFactory mViewFactory;
    private LKI18NTransferImpl mLkI18NTransferImpl;
    private Application mApplication;

    private LKViewManager() {
        this.mViewFactory = new LKContextViewFactory();
    }

    public static ILKViewManager getInstance() {
        return LKViewManager.Inner.instance;
    }


    public static class Inner {
        private static LKViewManager instance = new LKViewManager();

        private Inner() {
        }
    }

    @Override
    public Application getApplicationConext() {
        return mApplication;
    }

    @Override
    public void init(ILKViewManagerConfig lkViewManagerConfig) throws IllegalAccessException {
        // Either field being set means init already ran, so a second call throws instead of
        // replacing the Application or transfer.
        if (mApplication != null || mLkI18NTransferImpl != null) {
            throw new IllegalAccessException(LKViewManager.this.getClass().getSimpleName() + " has been init.");
        }
        mApplication = lkViewManagerConfig.getApplication();
        mLkI18NTransferImpl = new LKI18NTransferImpl(lkViewManagerConfig.getApplication(), lkViewManagerConfig.getI18NTransfer());
    }

    @Override
    public LKI18NTransferImpl getLkI18NTransferImpl() {
        return mLkI18NTransferImpl;
    }

    @Override
    public void bindI18NTransfer(ILKI18NTransfer lkI18NTransfer) {
        // Before init there is no transfer holder, so a transfer bound at that point is dropped.
        if (mLkI18NTransferImpl != null) {
            mLkI18NTransferImpl.bindI18NTransfer(lkI18NTransfer);
        }
    }

    @Override
    public LayoutInflater bindLayoutInflater(LayoutInflater layoutInflater) {
        if (layoutInflater == null) {
            return null;
        }
        // A new LKFactory2 per inflater, each remembering that inflater's own previous factory.
        LKFactory2 factory2 = new LKFactory2();
        factory2.onBindLayoutInflater(layoutInflater);
        return layoutInflater;
    }

    @Override
    public LayoutInflater bindLayoutInflater(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return bindLayoutInflater(layoutInflater);
    }

    @Override
    public ILKViewManager bindViewFactory(Class targetClass, ILKContextViewFactory viewFactory) {
        if (targetClass == null || viewFactory == null) {
            return LKViewManager.this;
        }
        mViewFactory.bindViewFactory(targetClass, viewFactory);
        return LKViewManager.this;
    }

    @Override
    public ILKContextView getView(Object target, List<LKAttribute> attributeList) {
        return this.mViewFactory.getView(target, attributeList);
    }

    @Override
    public void onContextUpdate() {
        // Items are not checked for validity here; a stale item stays in the walk until
        // clearInvalidateContextItem has removed it.
        for (int position = 0; position < LK_ENVIRONMENT_ITEM_LIST.size(); position++) {
            ILKContextItem ilkContextItem = LK_ENVIRONMENT_ITEM_LIST.get(position);
            if (ilkContextItem != null) {
                ilkContextItem.onUpdate();
            }
        }
    }

    @Override
    public void clearInvalidateContextItem() {
        // The iterator's own remove lets items be dropped while walking; null items and items
        // whose isValidate returns false are removed.
        Iterator<ILKContextItem> ilkContextItemIterator = LK_ENVIRONMENT_ITEM_LIST.iterator();
        while (ilkContextItemIterator.hasNext()) {
            ILKContextItem ilkContextItem = ilkContextItemIterator.next();
            if (ilkContextItem == null || !ilkContextItem.isValidate()) {
                ilkContextItemIterator.remove();
            }
        }
    }

    @Override
    public boolean invokeAttribute(Context context, Object target, LKAttribute.ATTRIBUTE type, int id) {
        // Returns true only for a null target; every other path returns false.
        if (target == null) {
            return true;
        }
        ILKContextView scopeILKContextView = null;
        // Matches by reference to the wrapped object, not equals; the first match wins, so a
        // target bound twice uses its earliest item.
        for (int position = 0; position < LK_ENVIRONMENT_ITEM_LIST.size(); position++) {
            ILKContextItem ilkContextItem = LK_ENVIRONMENT_ITEM_LIST.get(position);
            if (ilkContextItem == null || target != ilkContextItem.getView().getView()) {
                continue;
            }
            scopeILKContextView = ilkContextItem.getView();
            break;
        }
        if (scopeILKContextView == null) {
            // A target not yet tracked is registered here without an AttributeSet; if the factory
            // yields no wrapper, nothing is applied.
            ILKContextItem ilkContextItem = onBindView(context, target, null);
            if (ilkContextItem != null) {
                scopeILKContextView = ilkContextItem.getView();
            }
        }
        if (scopeILKContextView != null) {
            if (context == null) {
                // Without a context, the Application stored by init is used to resolve the
                // resource id.
                context = getInstance().getApplicationConext();
            }
            LKAttribute lkAttribute = AttributeParser.parseAttrs(context, type, id);
            scopeILKContextView.onReplaceAttr(lkAttribute);
        }
        return false;
    }

    @Override
    public void receive(LKLanguageSelectEvent lkLanguageEvent) {

    }

    @Override
    public ILKAttributeInvoker getAttributeInvoker(Context context, Object target, LKAttribute.ATTRIBUTE type) {
        // Gives an invoker only for a tracked target and only for TEXT or HINT, otherwise null;
        // unlike invokeAttribute, nothing is registered here.
        for (int position = 0; position < LK_ENVIRONMENT_ITEM_LIST.size(); position++) {
            ILKContextItem ilkContextItem = LK_ENVIRONMENT_ITEM_LIST.get(position);
            if (ilkContextItem == null || target != ilkContextItem.getView().getView()) {
                continue;
            }
            final ILKContextView ilkContextView = ilkContextItem.getView();
            switch (type) {
                case TEXT:
                    return new LKTextAttributeInvoker(ilkContextView, LKAttribute.ATTRIBUTE.TEXT);
                case HINT:
                    return new LKHintAttributeInvoker(ilkContextView, LKAttribute.ATTRIBUTE.HINT);
                default:

            }
        }
        return null;
    }

    @Override
    public ILKContextItem onBindView(Context context, Object target, AttributeSet attrs) {
        // Each call appends a new item; there is no check for an existing item wrapping the same
        // target.
        List<LKAttribute> attributeList = AttributeParser.parseAttrs(context, attrs);
        // Goes through the singleton so classes registered with bindViewFactory get their custom
        // wrappers.
        ILKContextView ilkContextView = LKViewManager.getInstance().getView(target, attributeList);
        if (ilkContextView != null) {
            LKContextItem LKContextItem = new LKContextItem();
            LKContextItem.bindView(ilkContextView);
            LK_ENVIRONMENT_ITEM_LIST.add(LKContextItem);
            return LKContextItem;
        }
        return null;
    }
}
