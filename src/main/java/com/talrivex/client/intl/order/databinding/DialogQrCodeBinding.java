/*
 * Binds the order code dialog layout, dialog_qr_code, which has a ConstraintLayout root. It holds
 * three TextViews and the ImageView orderQrCode. inflate inflates the layout, optionally adds it
 * to a parent and calls bind. bind resolves the four ids in order and returns a binding only if
 * every one is present, otherwise it throws a NullPointerException naming the first missing id.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogQrCodeBinding implements ViewBinding {
    public final TextView orderCode;
    public final TextView orderCodeText;
    /**
     * The only non-text child. It is looked up third and must be an ImageView, or the cast in bind
     * throws.
     */
    public final ImageView orderQrCode;
    public final TextView orderQrCodeTipText;
    private final ConstraintLayout rootView;

    /**
     * Three of the four parameters are TextViews, so their order must match the call in bind for
     * each field to get the right view.
     */
    private DialogQrCodeBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, TextView textView3) {
        this.rootView = constraintLayout;
        this.orderCode = textView;
        this.orderCodeText = textView2;
        this.orderQrCode = imageView;
        this.orderQrCodeTipText = textView3;
    }

    public static DialogQrCodeBinding bind(View view) {
        int id = R.id.order_code;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.order_code_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.order_qr_code;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.order_qr_code_tip_text;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        // The root passed to bind must be a ConstraintLayout, or this cast throws
                        // after all four children were found.
                        return new DialogQrCodeBinding((ConstraintLayout) view, textView, textView2, imageView, textView3);
                    }
                }
            }
        }
        // If, for example, the order_qr_code lookup returns null, id still holds
        // R.id.order_qr_code, and that resource name is what the message reports.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogQrCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching, so the layout root is returned. It is then added to viewGroup
     * only on request, which requires viewGroup to be non-null.
     */
    public static DialogQrCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_qr_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
