/*
 * Binds the four TextViews of the dialog_contect_text layout under a LinearLayout root. inflate
 * inflates the layout, optionally adds it to a parent and passes it to bind. bind looks up cancel,
 * content, right and title in that order and builds the binding only if all four are found,
 * otherwise it throws a NullPointerException naming the missing id.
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

public final class DialogContectTextBinding implements ViewBinding {
    public final TextView cancel;
    public final TextView content;
    public final TextView right;
    private final LinearLayout rootView;
    public final TextView title;

    /**
     * All four parameters are TextViews, so only their position keeps cancel, content, right and
     * title from being swapped.
     */
    private DialogContectTextBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.cancel = textView;
        this.content = textView2;
        this.right = textView3;
        this.title = textView4;
    }

    public static DialogContectTextBinding bind(View view) {
        int id = R.id.cancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // `content`, `right` and `title` are read from `com.quamera.nofsdk.R`, while `cancel`
            // comes from this app's `R`. Each must match the id the layout actually uses.
            id = com.quamera.nofsdk.R.id.content;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = com.quamera.nofsdk.R.id.right;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    id = com.quamera.nofsdk.R.id.title;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView4 != null) {
                        // Reached only after all four lookups succeed. The root is cast to
                        // LinearLayout here.
                        return new DialogContectTextBinding((LinearLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        // id holds the last id tried, which is the one that returned null, so the message names
        // that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogContectTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent true requires a non-null viewGroup, since addView is called on it.
     */
    public static DialogContectTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_contect_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
