/*
 * Applies a text string to a view: setText stores the string, and the inherited invoke later
 * passes it through TextAttributeParser and then onReplaceAttr.
 */
package com.lorsalin.lib.lki18n.kernel.attrs.invoker;

import com.lorsalin.lib.lki18n.kernel.ILKContextView;
import com.lorsalin.lib.lki18n.kernel.attrs.BaseLKAttributeInvoker;
import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;
import com.lorsalin.lib.lki18n.kernel.attrs.TextAttributeParser;

public class LKTextAttributeInvoker extends BaseLKAttributeInvoker {
    private String mText;

    public LKTextAttributeInvoker(ILKContextView lkContextView, LKAttribute.ATTRIBUTE attribute) {
        super(lkContextView, attribute);
    }

    /**
     * setText must run before invoke, or the text sent is null; this returns null only when the
     * view or the attribute kind is null.
     */
    @Override
    public LKAttribute getAttributeValue() {
        return TextAttributeParser.getTextAttribute(getLKContextView(),
                getAttribute(), mText);
    }

    public void setText(String text) {
        mText = text;
    }
}
