/*
 * Produces the text value to apply to a view for one attribute kind, starting from whatever the
 * view already stores for that kind.
 */
package com.lorsalin.lib.lki18n.kernel.attrs;

import com.lorsalin.lib.lki18n.kernel.ILKContextView;

public class TextAttributeParser {

    public static LKTextAttribute getTextAttribute(ILKContextView contextView, LKAttribute.ATTRIBUTE attr, String text) {
        if (contextView == null || attr == null) {
            return null;
        }

        LKTextAttribute result;
        LKAttribute attrValue = contextView.getAttribute(attr);
        // A stored LKTextAttribute is updated in place and returned; another stored subtype has
        // its reference copied into a new text value; with nothing stored, the new value carries
        // only the attribute name, such as "text", and resource id 0.
        if (attrValue instanceof LKTextAttribute) {
            result = (LKTextAttribute) attrValue;
            result.setText(text);
        } else {
            LKTextAttribute.Builder builder;
            if (attrValue != null) {
                builder = new LKTextAttribute.Builder().clone(attrValue);
            } else {
                builder = new LKTextAttribute.Builder()
                        .setAttrName(attr.getName());
            }

            result = builder.setText(text)
                    .build();
        }

        return result;
    }
}
