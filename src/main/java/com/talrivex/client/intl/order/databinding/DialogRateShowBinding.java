/*
 * Binds the dialog_rate_show layout: a ConstraintLayout root holding a scroll view, several rating
 * text fields, a label RecyclerView, a picture container, a customer service row and a view named
 * bottom. The inflate overloads inflate the layout, optionally add it to a parent and hand it to
 * bind. bind resolves ten children in a fixed order and calls the private constructor only if all
 * are found. On the first missing child it throws a NullPointerException naming that id. Ids in
 * this file come from two R classes, so the import line decides what a bare R refers to.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quamera.nofsdk.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogRateShowBinding implements ViewBinding {
    /**
     * Typed as plain View, so callers get no widget-specific methods from it without casting.
     */
    public final View bottom;
    public final TextView customerServiceText;
    public final LinearLayout customerServiceView;
    public final TextView rateEditClose;
    public final RecyclerView rateLabelRecycler;
    public final TextView rateLevel;
    public final TextView rateLevelText;
    public final LinearLayout ratePicImage;
    public final TextView rateRemark;
    /**
     * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ScrollView scroll;

    /**
     * Five of the parameters are TextViews and two are LinearLayouts, so the argument order in
     * bind must match this list exactly for each field to hold its own view.
     */
    private DialogRateShowBinding(ConstraintLayout constraintLayout, View view, TextView textView, LinearLayout linearLayout, TextView textView2, RecyclerView recyclerView, TextView textView3, TextView textView4, LinearLayout linearLayout2, TextView textView5, ScrollView scrollView) {
        this.rootView = constraintLayout;
        this.bottom = view;
        this.customerServiceText = textView;
        this.customerServiceView = linearLayout;
        this.rateEditClose = textView2;
        this.rateLabelRecycler = recyclerView;
        this.rateLevel = textView3;
        this.rateLevelText = textView4;
        this.ratePicImage = linearLayout2;
        this.rateRemark = textView5;
        this.scroll = scrollView;
    }

    /**
     * In this file the unqualified `R` is `com.quamera.nofsdk.R`. Only `bottom` is taken from it, and
     * all the other ids are spelled with the full `com.talrivex.client.i.R` prefix. Adding a lookup
     * with a bare `R.id` here resolves against the other class.
     */
    public static DialogRateShowBinding bind(View view) {
        int id = R.id.bottom;
        // Unlike the other lookups, this result is not cast, so any view type is accepted for
        // bottom. Only its absence stops binding.
        View findChildViewById = ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            id = com.talrivex.client.i.R.id.customer_service_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = com.talrivex.client.i.R.id.customer_service_view;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = com.talrivex.client.i.R.id.rate_edit_close;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = com.talrivex.client.i.R.id.rate_label_recycler;
                        // The label list must really be a RecyclerView. A different type throws
                        // ClassCastException rather than the missing-view message.
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = com.talrivex.client.i.R.id.rate_level;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = com.talrivex.client.i.R.id.rate_level_text;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView4 != null) {
                                    id = com.talrivex.client.i.R.id.rate_pic_image;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linearLayout2 != null) {
                                        id = com.talrivex.client.i.R.id.rate_remark;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView5 != null) {
                                            id = com.talrivex.client.i.R.id.scroll;
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                            if (scrollView != null) {
                                                // Runs only when all ten lookups are non-null. The
                                                // root itself must be a ConstraintLayout, or this
                                                // cast fails after the children were found.
                                                return new DialogRateShowBinding((ConstraintLayout) view, findChildViewById, textView, linearLayout, textView2, recyclerView, textView3, textView4, linearLayout2, textView5, scrollView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id always holds the id whose lookup just failed. For example, a missing rate_remark
        // leaves id at that value, so getResourceName reports rate_remark and not scroll.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogRateShowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogRateShowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is named through the fully qualified app R, for the same reason as the ids in
        // bind. attachToParent true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(com.talrivex.client.i.R.layout.dialog_rate_show, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
