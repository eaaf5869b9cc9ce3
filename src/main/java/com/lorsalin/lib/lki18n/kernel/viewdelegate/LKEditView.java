/*
 * Generic TextView delegate limited to EditText subclasses; it adds no behaviour of its own.
 */
package com.lorsalin.lib.lki18n.kernel.viewdelegate;

import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;

import java.util.List;

public class LKEditView<P extends EditText> extends LKTextView<P>{
    public LKEditView(@NonNull P view, @NonNull List<LKAttribute> attrList) {
        super(view, attrList);
    }
}
