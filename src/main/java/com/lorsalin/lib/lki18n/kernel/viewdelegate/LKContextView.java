/*
 * Wraps any View so that it can stand in the manager as a context entry. Because applyAttr returns
 * false for every attribute, the wrapped view is never changed.
 */
package com.lorsalin.lib.lki18n.kernel.viewdelegate;

import android.view.View;

import androidx.annotation.NonNull;

import com.lorsalin.lib.lki18n.kernel.BaseLKContextView;
import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;

import java.util.List;

/**
 * 仅作为上下文视图使用，不处理任何属性
 */
public class LKContextView extends BaseLKContextView<View> {
    public LKContextView(@NonNull View view, @NonNull List<LKAttribute> attrList) {
        super(view, attrList);
    }

    @Override
    public boolean applyAttr(@NonNull View view, @NonNull LKAttribute attribute) {
        // Returning false reports each attribute as not applied.
        return false;
    }
}
