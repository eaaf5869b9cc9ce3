/*
 * Wraps a Button in the TextView delegate, so a button's text and hint get the same attribute
 * handling as a TextView's.
 */
package com.lorsalin.lib.lki18n.kernel.viewdelegate;

import android.widget.Button;

import androidx.annotation.NonNull;

import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;

import java.util.List;

public class LKButtonView extends LKTextView<Button>{
    public LKButtonView(@NonNull Button view, @NonNull List<LKAttribute> attrList) {
        super(view, attrList);
    }
}
