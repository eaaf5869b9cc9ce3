/*
 * Binds the dialog_select_pic layout: a LinearLayout root with a cancel TextView and two title
 * TextViews. inflate inflates the layout, optionally adds it to a parent and calls bind. bind
 * looks up tv_cancel, tv_title1 and tv_title2 in turn and throws a NullPointerException naming the
 * first one missing.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogSelectPicBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvTitle1;
    public final TextView tvTitle2;

    /**
     * All three parameters are TextViews, so tvCancel, tvTitle1 and tvTitle2 are told apart only
     * by their argument order.
     */
    private DialogSelectPicBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.tvCancel = textView;
        this.tvTitle1 = textView2;
        this.tvTitle2 = textView3;
    }

    public static DialogSelectPicBinding bind(View view) {
        int id = R.id.tv_cancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.tv_title1;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.tv_title2;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    // Reached only when all three are found. The root must be a LinearLayout for
                    // this cast to succeed.
                    return new DialogSelectPicBinding((LinearLayout) view, textView, textView2, textView3);
                }
            }
        }
        // id is the last id looked up, the one that returned null, so the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogSelectPicBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching so the layout root comes back. It is added to viewGroup only when
     * attachToParent is true, which requires viewGroup to be non-null.
     */
    public static DialogSelectPicBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_select_pic, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
