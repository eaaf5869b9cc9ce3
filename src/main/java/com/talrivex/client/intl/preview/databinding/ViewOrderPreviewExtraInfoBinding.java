package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBindings;

/**
 * 预点单操作 取餐方式 备注信息 区域 布局
 */
public final class ViewOrderPreviewExtraInfoBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the supplied root to LinearLayout before storing it.
     */
    private final LinearLayout rootView;

    public final ImageView ivRemarkNav;

    /**
     * Declared and cast as RelativeLayout, so the view with this id must be a RelativeLayout or
     * bind throws ClassCastException.
     */
    public final RelativeLayout llEatMethodContainer;

    public final LinearLayout llRemarkContainer;

    /**
     * The two RadioButton fields and the RadioGroup field are each found by their own id. bind
     * does not check how they are nested, only that each exists and has the right class.
     */
    public final RadioButton rbDineIn;

    public final RadioButton rbTakeOut;

    /**
     * Held so callers can work with the group as a whole; this class does no checking or listening
     * itself.
     */
    public final RadioGroup rgEatMethod;

    public final TextView tvRemarkInfo;

    /**
     * Both title fields must be MediumBoldTextView instances, because bind casts them to that
     * class.
     */
    public final MediumBoldTextView tvStrEatMethodTitle;

    public final MediumBoldTextView tvStrRemarkTitle;

    private ViewOrderPreviewExtraInfoBinding(LinearLayout rootView,
            ImageView ivRemarkNav, RelativeLayout llEatMethodContainer,
            LinearLayout llRemarkContainer, RadioButton rbDineIn,
            RadioButton rbTakeOut, RadioGroup rgEatMethod,
            TextView tvRemarkInfo, MediumBoldTextView tvStrEatMethodTitle,
            MediumBoldTextView tvStrRemarkTitle) {
        this.rootView = rootView;
        this.ivRemarkNav = ivRemarkNav;
        this.llEatMethodContainer = llEatMethodContainer;
        this.llRemarkContainer = llRemarkContainer;
        this.rbDineIn = rbDineIn;
        this.rbTakeOut = rbTakeOut;
        this.rgEatMethod = rgEatMethod;
        this.tvRemarkInfo = tvRemarkInfo;
        this.tvStrEatMethodTitle = tvStrEatMethodTitle;
        this.tvStrRemarkTitle = tvStrRemarkTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewOrderPreviewExtraInfoBinding inflate(LayoutInflater inflater) {
        // Uses a null parent, so the root is returned unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ViewOrderPreviewExtraInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is fixed to false here so that the optional addView below is the only place the
        // root joins parent. That call needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_order_preview_extra_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nine lookups run in order, each writing its id before searching, so the first one to return
     * null decides the reported name. For example, if rb_dine_in is present but rb_take_out is
     * absent, the block exits with id set to rb_take_out. rg_eat_method is then never looked up.
     */
    public static ViewOrderPreviewExtraInfoBinding bind(View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_remark_nav;
            ImageView ivRemarkNav = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRemarkNav == null) {
                break missingId;
            }

            id = R.id.ll_eat_method_container;
            RelativeLayout llEatMethodContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llEatMethodContainer == null) {
                break missingId;
            }

            id = R.id.ll_remark_container;
            LinearLayout llRemarkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRemarkContainer == null) {
                break missingId;
            }

            id = R.id.rb_dine_in;
            RadioButton rbDineIn = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbDineIn == null) {
                break missingId;
            }

            id = R.id.rb_take_out;
            RadioButton rbTakeOut = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbTakeOut == null) {
                break missingId;
            }

            id = R.id.rg_eat_method;
            RadioGroup rgEatMethod = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgEatMethod == null) {
                break missingId;
            }

            id = R.id.tv_remark_info;
            TextView tvRemarkInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRemarkInfo == null) {
                break missingId;
            }

            id = R.id.tv_str_eat_method_title;
            MediumBoldTextView tvStrEatMethodTitle = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStrEatMethodTitle == null) {
                break missingId;
            }

            id = R.id.tv_str_remark_title;
            MediumBoldTextView tvStrRemarkTitle = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStrRemarkTitle == null) {
                break missingId;
            }

            // Only reached when all nine lookups succeed, so every field of the new binding is
            // non-null.
            return new ViewOrderPreviewExtraInfoBinding((LinearLayout) rootView, ivRemarkNav, llEatMethodContainer, llRemarkContainer, rbDineIn, rbTakeOut, rgEatMethod, tvRemarkInfo, tvStrEatMethodTitle, tvStrRemarkTitle);
        }
        // Runs only after a break, so id names the missing view. The lookup order above decides
        // which view is named when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
