/*
 * Holds typed references into the pay-info layout: a pay-type container, two images, two text
 * views and a title view, under a LinearLayout root. inflate builds the view tree and defers to
 * bind. bind resolves all six children by id and throws if any is missing, so every public field
 * is non-null once a binding exists.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

public final class ViewOrderPreviewPayInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot with a LinearLayout return type, matching the cast in bind.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout clPayType;

  public final ImageView ivPayNav;

  public final ImageView ivPayType;

  public final TextView tvPayType;

  public final TextView tvPaymentDesc;

  public final MediumBoldTextView tvStrPayTitle;

  private ViewOrderPreviewPayInfoBinding(LinearLayout rootView,
      ConstraintLayout clPayType, ImageView ivPayNav,
      ImageView ivPayType, TextView tvPayType, TextView tvPaymentDesc,
      MediumBoldTextView tvStrPayTitle) {
    this.rootView = rootView;
    this.clPayType = clPayType;
    this.ivPayNav = ivPayNav;
    this.ivPayType = ivPayType;
    this.tvPayType = tvPayType;
    this.tvPaymentDesc = tvPaymentDesc;
    this.tvStrPayTitle = tvStrPayTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewOrderPreviewPayInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewOrderPreviewPayInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so layout parameters come from parent without attaching
    // it; the explicit addView then attaches the view when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_order_preview_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewOrderPreviewPayInfoBinding bind(View rootView) {
    int id;
    // Lookups stop at the first missing child, and id still holds that child's id when control
    // reaches the code after the block.
    missingId: {
      id = R.id.cl_pay_type;
      ConstraintLayout clPayType = ViewBindings.findChildViewById(rootView, id);
      if (clPayType == null) {
        break missingId;
      }

      id = R.id.iv_pay_nav;
      ImageView ivPayNav = ViewBindings.findChildViewById(rootView, id);
      if (ivPayNav == null) {
        break missingId;
      }

      id = R.id.iv_pay_type;
      ImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_payment_desc;
      TextView tvPaymentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDesc == null) {
        break missingId;
      }

      id = R.id.tv_str_pay_title;
      MediumBoldTextView tvStrPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStrPayTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other view type fails
      // here with ClassCastException, after all lookups have passed.
      return new ViewOrderPreviewPayInfoBinding((LinearLayout) rootView, clPayType, ivPayNav,
          ivPayType, tvPayType, tvPaymentDesc, tvStrPayTitle);
    }
    // getResourceName gives a readable name, for example one ending in "id/iv_pay_nav" when that
    // was the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
