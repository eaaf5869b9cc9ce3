/*
 * Binds the order-preview discount section, a RelativeLayout root with two adornment images, two
 * LinearLayout containers, six text views and two MediumBoldTextView labels. The inflate overloads
 * inflate the layout resource and pass the root to bind, or a caller can pass an existing root to
 * bind directly. bind resolves all eleven children in a fixed order before the private constructor
 * copies the references into final public fields. The first absent child ends bind with a
 * NullPointerException naming that id, and a child of the wrong class ends it with
 * ClassCastException.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderPreviewDiscountInfoBinding implements ViewBinding {
    /**
     * Set only by bind, which casts the supplied root to RelativeLayout, so a layout with a
     * different root class cannot produce this binding.
     */
    private final RelativeLayout rootView;

    public final ImageView ivAdornLeft;

    public final ImageView ivAdornRight;

    /**
     * Held as a LinearLayout reference. bind only checks that a view with this id exists and is a
     * LinearLayout, not what it contains.
     */
    public final LinearLayout llDiscountDescContainer;

    /**
     * Also found by id alone. Its children are not looked up here, so rows added to it later are
     * not reachable through this binding.
     */
    public final LinearLayout llDiscountDetailList;

    public final TextView tvActionChangeDiscount;

    public final TextView tvCostPriceOrigin;

    public final TextView tvCostPriceReal;

    public final TextView tvDesc;

    public final TextView tvDiscountTip;

    /**
     * Both MediumBoldTextView fields are cast to that class in bind, so a plain TextView under
     * either id fails there.
     */
    public final MediumBoldTextView tvStrCostTotal;

    public final MediumBoldTextView tvTitle;

    private ViewOrderPreviewDiscountInfoBinding(RelativeLayout rootView,
            ImageView ivAdornLeft, ImageView ivAdornRight,
            LinearLayout llDiscountDescContainer,
            LinearLayout llDiscountDetailList,
            TextView tvActionChangeDiscount, TextView tvCostPriceOrigin,
            TextView tvCostPriceReal, TextView tvDesc,
            TextView tvDiscountTip, MediumBoldTextView tvStrCostTotal,
            MediumBoldTextView tvTitle) {
        this.rootView = rootView;
        this.ivAdornLeft = ivAdornLeft;
        this.ivAdornRight = ivAdornRight;
        this.llDiscountDescContainer = llDiscountDescContainer;
        this.llDiscountDetailList = llDiscountDetailList;
        this.tvActionChangeDiscount = tvActionChangeDiscount;
        this.tvCostPriceOrigin = tvCostPriceOrigin;
        this.tvCostPriceReal = tvCostPriceReal;
        this.tvDesc = tvDesc;
        this.tvDiscountTip = tvDiscountTip;
        this.tvStrCostTotal = tvStrCostTotal;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewOrderPreviewDiscountInfoBinding inflate(LayoutInflater inflater) {
        // The one-argument form always gives a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ViewOrderPreviewDiscountInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false gives correct layout params without
        // attaching. The explicit addView then attaches only when asked, and requires a non-null
        // parent in that case.
        View root = inflater.inflate(R.layout.view_order_preview_discount_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eleven lookups run in order, each storing its id first so that a break reports exactly the
     * missing view. For example, with iv_adorn_left, iv_adorn_right and ll_discount_desc_container
     * found but ll_discount_detail_list absent, control leaves the block at the fourth check.
     * Later children are then not searched at all.
     */
    public static ViewOrderPreviewDiscountInfoBinding bind(View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_adorn_left;
            ImageView ivAdornLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAdornLeft == null) {
                break missingId;
            }

            id = R.id.iv_adorn_right;
            ImageView ivAdornRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAdornRight == null) {
                break missingId;
            }

            id = R.id.ll_discount_desc_container;
            LinearLayout llDiscountDescContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDiscountDescContainer == null) {
                break missingId;
            }

            id = R.id.ll_discount_detail_list;
            LinearLayout llDiscountDetailList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDiscountDetailList == null) {
                break missingId;
            }

            id = R.id.tv_action_change_discount;
            TextView tvActionChangeDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvActionChangeDiscount == null) {
                break missingId;
            }

            id = R.id.tv_cost_price_origin;
            TextView tvCostPriceOrigin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCostPriceOrigin == null) {
                break missingId;
            }

            id = R.id.tv_cost_price_real;
            TextView tvCostPriceReal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCostPriceReal == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_discount_tip;
            TextView tvDiscountTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountTip == null) {
                break missingId;
            }

            id = R.id.tv_str_cost_total;
            MediumBoldTextView tvStrCostTotal = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStrCostTotal == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MediumBoldTextView tvTitle = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after every lookup above returned non-null, so the constructor never
            // receives a null argument.
            return new ViewOrderPreviewDiscountInfoBinding((RelativeLayout) rootView, ivAdornLeft,
                    ivAdornRight, llDiscountDescContainer, llDiscountDetailList,
                    tvActionChangeDiscount, tvCostPriceOrigin, tvCostPriceReal, tvDesc,
                    tvDiscountTip, tvStrCostTotal, tvTitle);
        }
        // Turns the failing numeric id into its resource name so the message identifies the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
