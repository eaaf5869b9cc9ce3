/*
 * Applies stored attributes to a TextView or subclass so that its text and hint can be refreshed
 * when the language changes. It handles only the TEXT and HINT attribute names. An explicit string
 * carried by the attribute is used first, otherwise the string is looked up through the transfer
 * implementation held by LKViewManager.
 */
package com.lorsalin.lib.lki18n.kernel.viewdelegate;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorsalin.lib.lki18n.kernel.BaseLKContextView;
import com.lorsalin.lib.lki18n.kernel.LKViewManager;
import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;
import com.lorsalin.lib.lki18n.kernel.attrs.LKHintAttribute;
import com.lorsalin.lib.lki18n.kernel.attrs.LKTextAttribute;

import java.util.List;

public class LKTextView<P extends TextView> extends BaseLKContextView<P>{
    public LKTextView(@NonNull P view, @NonNull List<LKAttribute> attrList) {
        super(view, attrList);
    }

    @Override
    public boolean applyAttr(@NonNull P view, @NonNull LKAttribute attribute) {
        // This guard runs even though the parameters are marked non-null, so a null argument
        // reports that nothing was applied.
        if(attribute == null || view == null) {
            return false;
        }
        // TEXT order: a non-empty LKTextAttribute text wins; otherwise both a non-empty ref name
        // and a non-zero id are required for the lookup. For example, ref name "title" with id 0
        // returns false and leaves the view unchanged.
        if(LKAttribute.ATTRIBUTE.TEXT.getName().equals(attribute.getAttrName())) {
            String changeText = "";
            if(attribute instanceof LKTextAttribute &&
                    !TextUtils.isEmpty(((LKTextAttribute)attribute).getText())){
                changeText = ((LKTextAttribute) attribute).getText();

            } else if(!TextUtils.isEmpty(attribute.getAttrValueRefName()) && attribute.getAttrValueId() != 0 ) {
                changeText = LKViewManager.getInstance().getLkI18NTransferImpl().getString(attribute.getAttrValueRefName(),attribute.getAttrValueId());
            } else {
                return false;
            }
            view.setText(changeText);
            return true;
        }else if(LKAttribute.ATTRIBUTE.HINT.getName().equals(attribute.getAttrName())){
            String changeText = "";
            if(attribute instanceof LKHintAttribute &&
                    !TextUtils.isEmpty(((LKHintAttribute)attribute).getHint())){
                changeText = ((LKHintAttribute) attribute).getHint();
            } else {
                // Unlike TEXT, the hint lookup does not check the ref name or id, so any hint
                // without explicit text goes to getString and its result is set.
                changeText = LKViewManager.getInstance().getLkI18NTransferImpl().getString(attribute.getAttrValueRefName(),attribute.getAttrValueId());
            }
            view.setHint(changeText);
            return true;
        } else {
            // 其他属性暂不做支持
        }
        // Reached for any attribute name other than TEXT or HINT.
        return false;
    }
}
