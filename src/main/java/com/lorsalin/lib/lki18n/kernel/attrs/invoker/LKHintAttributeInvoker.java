/*
 * Applies a hint string to a view: setText stores the string, and the inherited invoke later
 * passes it through HintAttributeParser and then onReplaceAttr.
 */
package com.lorsalin.lib.lki18n.kernel.attrs.invoker;

import com.lorsalin.lib.lki18n.kernel.ILKContextView;
import com.lorsalin.lib.lki18n.kernel.attrs.BaseLKAttributeInvoker;
import com.lorsalin.lib.lki18n.kernel.attrs.HintAttributeParser;
import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;

public class LKHintAttributeInvoker extends BaseLKAttributeInvoker {
    private String mHintText;

    public LKHintAttributeInvoker(ILKContextView lkContextView, LKAttribute.ATTRIBUTE attribute) {
        super(lkContextView, attribute);
    }

    /**
     * setText must run before invoke, or the hint sent is null; this returns null only when the
     * view or the attribute kind is null.
     */
    @Override
    public LKAttribute getAttributeValue() {
        return HintAttributeParser.getHintAttribute(getLKContextView(),
                getAttribute(), mHintText);
    }

    public void setText(String text) {
        mHintText = text;
    }
}
