/*
 * Wraps one inflated voucher-match item layout as a set of typed view references: a FrameLayout
 * root, two adornment images, five text views and a divider. Both inflate overloads end in bind,
 * and bind can also be given an already inflated root. bind finds every child by id before the
 * private constructor runs, so a returned binding never holds a null view. If any child is absent,
 * no binding is produced at all.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBindings;

public final class ItemVoucherMatchBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the supplied root to FrameLayout, so a root of any other
     * type fails with ClassCastException.
     */
    private final FrameLayout rootView;

    public final ImageView ivAdornLeft;

    public final ImageView ivAdornRight;

    public final TextView tvDiscountInfo;

    public final TextView tvProductDesc;

    public final TextView tvProductName;

    public final TextView tvProductPrice;

    public final TextView tvVoucherInfo;

    public final View vDivideLine;

    private ItemVoucherMatchBinding(FrameLayout rootView, ImageView ivAdornLeft,
            ImageView ivAdornRight, TextView tvDiscountInfo,
            TextView tvProductDesc, TextView tvProductName,
            TextView tvProductPrice, TextView tvVoucherInfo,
            View vDivideLine) {
        this.rootView = rootView;
        this.ivAdornLeft = ivAdornLeft;
        this.ivAdornRight = ivAdornRight;
        this.tvDiscountInfo = tvDiscountInfo;
        this.tvProductDesc = tvProductDesc;
        this.tvProductName = tvProductName;
        this.tvProductPrice = tvProductPrice;
        this.tvVoucherInfo = tvVoucherInfo;
        this.vDivideLine = vDivideLine;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is inflated with no parent to supply layout
     * params and is left detached.
     */
    public static ItemVoucherMatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemVoucherMatchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that suit it. Attaching is
        // always deferred to the addView below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_voucher_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the fixed order below, and that order decides which id is reported when
     * several views are missing. For example, a root with iv_adorn_left but no iv_adorn_right
     * exits with id set to iv_adorn_right. A child whose id matches but whose class differs fails
     * its cast with ClassCastException.
     */
    public static ItemVoucherMatchBinding bind(View rootView) {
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

            id = R.id.tv_discount_info;
            TextView tvDiscountInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountInfo == null) {
                break missingId;
            }

            id = R.id.tv_product_desc;
            TextView tvProductDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProductDesc == null) {
                break missingId;
            }

            id = R.id.tv_product_name;
            TextView tvProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.tv_product_price;
            TextView tvProductPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProductPrice == null) {
                break missingId;
            }

            id = R.id.tv_voucher_info;
            TextView tvVoucherInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherInfo == null) {
                break missingId;
            }

            id = R.id.v_divide_line;
            // Typed as plain View, so a view of any class with this id is accepted without a cast.
            View vDivideLine = ViewBindings.findChildViewById(rootView, id);
            if (vDivideLine == null) {
                break missingId;
            }

            return new ItemVoucherMatchBinding((FrameLayout) rootView, ivAdornLeft, ivAdornRight,
                    tvDiscountInfo, tvProductDesc, tvProductName, tvProductPrice, tvVoucherInfo,
                    vDivideLine);
        }
        // This line is reached only through a break, so id holds the lookup that returned null.
        // getResourceName turns that id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
