/*
 * Creates a context view wrapper for a view object and its attributes, and registers factories per
 * class.
 */
package com.lorsalin.lib.lki18n.kernel;

import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;

import java.util.List;

public interface ILKContextViewFactory {
    ILKContextView getView(Object view, List<LKAttribute> attrs);

    void bindViewFactory(Class clazz, ILKContextViewFactory factory);
}
