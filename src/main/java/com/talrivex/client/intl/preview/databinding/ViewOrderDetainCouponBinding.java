/*
 * Binds the detain-coupon layout, a ConstraintLayout root with a background image and three coupon
 * text views, to typed fields. The inflate overloads inflate the layout resource and then delegate
 * to bind, which resolves all four children before building the instance. A missing child stops
 * construction with a NullPointerException that names the first absent id.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderDetainCouponBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so any other root class fails there, after all four
     * lookups have succeeded.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivBg;

    public final TextView tvCouponExpireTime;

    public final TextView tvCouponName;

    public final TextView tvCouponValue;

    private ViewOrderDetainCouponBinding(ConstraintLayout rootView, ImageView ivBg,
            TextView tvCouponExpireTime, TextView tvCouponName,
            TextView tvCouponValue) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvCouponExpireTime = tvCouponExpireTime;
        this.tvCouponName = tvCouponName;
        this.tvCouponValue = tvCouponValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewOrderDetainCouponBinding inflate(LayoutInflater inflater) {
        // Leaves the new root detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static ViewOrderDetainCouponBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with false and attaches separately, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_order_detain_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order iv_bg, expire time, name, value. If both the name and value views
     * are missing, only tv_coupon_name is reported.
     */
    public static ViewOrderDetainCouponBinding bind(View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_coupon_expire_time;
            TextView tvCouponExpireTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCouponExpireTime == null) {
                break missingId;
            }

            id = R.id.tv_coupon_name;
            TextView tvCouponName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCouponName == null) {
                break missingId;
            }

            id = R.id.tv_coupon_value;
            TextView tvCouponValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCouponValue == null) {
                break missingId;
            }

            return new ViewOrderDetainCouponBinding((ConstraintLayout) rootView, ivBg,
                    tvCouponExpireTime, tvCouponName, tvCouponValue);
        }
        // Because id was set just before each failed lookup, the message names that failed view
        // rather than the last one checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
