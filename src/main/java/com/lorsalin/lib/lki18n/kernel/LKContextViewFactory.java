/*
 * Maps an inflated or bound object to the ILKContextView wrapper that applies translated
 * attributes to it. Custom factories registered per exact class name are tried first; if none
 * matches or it returns null, the object's runtime type picks a built-in wrapper for Button,
 * EditText, TextView or any other View.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;
import com.lorsalin.lib.lki18n.kernel.viewdelegate.LKButtonView;
import com.lorsalin.lib.lki18n.kernel.viewdelegate.LKEditView;
import com.lorsalin.lib.lki18n.kernel.viewdelegate.LKTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LKContextViewFactory
 * <pre>
 * @description View工厂
 * </pre>
 */

public class LKContextViewFactory implements ILKContextViewFactory {
    /**
     * Keyed by Class.getName, so a registration matches only that exact class and not its
     * subclasses; registering the same class again replaces the earlier factory.
     */
    private final Map<String, ILKContextViewFactory> viewFactoryMap;

    public LKContextViewFactory() {
        this.viewFactoryMap = new HashMap<>();
    }

    @Override
    public void bindViewFactory(Class targetClazz, ILKContextViewFactory viewFactory) {
        // A null factory is ignored, leaving any earlier registration for that class in place.
        if (viewFactory == null) {
            return;
        }
        viewFactoryMap.put(targetClazz.getName(), viewFactory);
    }

    @Override
    public ILKContextView getView(Object object, List<LKAttribute> lkAttributeList) {
        // Null comes back for a null object and for any object that is neither a View nor handled
        // by a custom factory, in which case the caller creates no tracked item.
        if (object == null)
            return null;
        ILKContextView ilkContextView = null;
        ILKContextViewFactory viewFactory = viewFactoryMap.get(object.getClass().getName());
        if (viewFactory != null) {
            ilkContextView = viewFactory.getView(object, lkAttributeList);
            if (ilkContextView != null) {
                return ilkContextView;
            }
        }
        // Button and EditText are checked before TextView because both extend TextView.
        if (object instanceof Button) {
            ilkContextView = new LKButtonView((Button) object, lkAttributeList);
        } else if (object instanceof EditText) {
            ilkContextView = new LKEditView<>((EditText) object, lkAttributeList);
        } else if (object instanceof TextView) {
            ilkContextView = new LKTextView<>((TextView) object, lkAttributeList);
        } else if (object instanceof View) {
            ilkContextView = new LKBaseView((View) object, lkAttributeList);
        }
        return ilkContextView;
    }


    /**
     * Wrapper for plain Views: applyAttr returns false for every attribute, so the view is tracked
     * but none of its properties change.
     */
    public class LKBaseView extends BaseLKContextView<View> {

        public LKBaseView(View view, List<LKAttribute> lkAttributeList) {
            super(view, lkAttributeList);
        }

        @Override
        public boolean applyAttr(View view, LKAttribute lkAttribute) {
            return false;
        }
    }
}
