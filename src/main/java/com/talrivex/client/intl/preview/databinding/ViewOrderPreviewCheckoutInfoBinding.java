/*
 * Binds the checkout-info strip, a LinearLayout root holding a checkout text view, an order-total
 * label and two price text views. Callers inflate it through either inflate overload or hand an
 * existing root to bind. bind finds each child in turn, and only when all four are present does
 * the private constructor store them in final fields. When one is absent, a NullPointerException
 * names its resource.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderPreviewCheckoutInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as TextView, so the checkout view is whatever TextView carries the btn_checkout id;
     * nothing here attaches a click handler.
     */
    public final TextView btnCheckout;

    /**
     * bind casts this child to MediumBoldTextView, so a plain TextView with this id fails with
     * ClassCastException.
     */
    public final MediumBoldTextView tvStrOrderTotal;

    public final TextView tvTotalPriceOrigin;

    public final TextView tvTotalPriceReal;

    private ViewOrderPreviewCheckoutInfoBinding(LinearLayout rootView,
            TextView btnCheckout, MediumBoldTextView tvStrOrderTotal,
            TextView tvTotalPriceOrigin, TextView tvTotalPriceReal) {
        this.rootView = rootView;
        this.btnCheckout = btnCheckout;
        this.tvStrOrderTotal = tvStrOrderTotal;
        this.tvTotalPriceOrigin = tvTotalPriceOrigin;
        this.tvTotalPriceReal = tvTotalPriceReal;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewOrderPreviewCheckoutInfoBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent, so the result is not attached anywhere until the caller
        // adds getRoot to a container.
        return inflate(inflater, null, false);
    }

    public static ViewOrderPreviewCheckoutInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false flag keeps inflate from attaching, which lets the branch below add the root
        // exactly once when requested.
        View root = inflater.inflate(R.layout.view_order_preview_checkout_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is written to id before its lookup, so a break carries the failing id out of the
     * labelled block. For example, if only tv_total_price_real is missing, the first three lookups
     * pass and the exception names that id.
     */
    public static ViewOrderPreviewCheckoutInfoBinding bind(View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_checkout;
            TextView btnCheckout = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCheckout == null) {
                break missingId;
            }

            id = R.id.tv_str_order_total;
            MediumBoldTextView tvStrOrderTotal = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStrOrderTotal == null) {
                break missingId;
            }

            id = R.id.tv_total_price_origin;
            TextView tvTotalPriceOrigin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPriceOrigin == null) {
                break missingId;
            }

            id = R.id.tv_total_price_real;
            TextView tvTotalPriceReal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPriceReal == null) {
                break missingId;
            }

            return new ViewOrderPreviewCheckoutInfoBinding((LinearLayout) rootView, btnCheckout, tvStrOrderTotal, tvTotalPriceOrigin, tvTotalPriceReal);
        }
        // Reached only by a break, never after the return inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
