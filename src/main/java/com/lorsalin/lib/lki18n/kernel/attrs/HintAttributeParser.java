/*
 * Builds the hint value to apply to a view, starting from the attribute the view already stores
 * for the given kind.
 */
package com.lorsalin.lib.lki18n.kernel.attrs;

import com.lorsalin.lib.lki18n.kernel.ILKContextView;

public class HintAttributeParser {

    public static LKHintAttribute getHintAttribute(ILKContextView contextView, LKAttribute.ATTRIBUTE attr, String hint) {
        if (contextView == null || attr == null) {
            return null;
        }

        LKHintAttribute result;
        LKAttribute attrValue = contextView.getAttribute(attr);
        // A stored LKHintAttribute is updated in place and returned, so the view's stored object
        // changes too; any other stored type has its four reference fields copied into a new one;
        // with nothing stored the new hint carries no resource reference.
        if (attrValue instanceof LKHintAttribute) {
            result = (LKHintAttribute) attrValue;
        } else if (attrValue != null) {
            result = new LKHintAttribute();
            attrValue.cloenInto(result);
        } else {
            result = new LKHintAttribute();
        }

        result.setHint(hint);
        return result;
    }
}
