/*
 * Inflates or wraps the item_payment layout and keeps typed references to its root
 * ConstraintLayout and seven children: a FrameLayout, two ImageViews, a CheckBox and three
 * TextViews. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, then pass it to bind. bind resolves the seven children in a fixed order and builds the
 * binding only when all of them exist. Otherwise it reports the first missing id.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemPaymentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout flRight;

  public final ImageView ivActionEdit;

  public final ImageView ivPayment;

  public final CheckBox rbPaymentCheck;

  public final TextView tvActionDelete;

  public final TextView tvPaymentDesc;

  public final TextView tvPaymentName;

  /**
   * Private. bind is the only caller, and it passes seven non-null children.
   */
  private ItemPaymentBinding(ConstraintLayout rootView, FrameLayout flRight,
      ImageView ivActionEdit, ImageView ivPayment,
      CheckBox rbPaymentCheck, TextView tvActionDelete,
      TextView tvPaymentDesc, TextView tvPaymentName) {
    this.rootView = rootView;
    this.flRight = flRight;
    this.ivActionEdit = ivActionEdit;
    this.ivPayment = ivPayment;
    this.rbPaymentCheck = rbPaymentCheck;
    this.tvActionDelete = tvActionDelete;
    this.tvPaymentDesc = tvPaymentDesc;
    this.tvPaymentName = tvPaymentName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout params are not resolved against a container, and the
   * view stays detached.
   */
  public static ItemPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added with addView only
   * after inflation, because inflation itself never attaches.
   */
  public static ItemPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks fixes which id the error names. If both iv_payment and tv_payment_desc are
   * absent, the message names iv_payment, because it is checked third and the search stops there.
   */
  public static ItemPaymentBinding bind(View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the error path pointing at the child that was being
      // resolved when the block was left.
      id = R.id.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.iv_action_edit;
      ImageView ivActionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivActionEdit == null) {
        break missingId;
      }

      id = R.id.iv_payment;
      ImageView ivPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.rb_payment_check;
      CheckBox rbPaymentCheck = ViewBindings.findChildViewById(rootView, id);
      if (rbPaymentCheck == null) {
        break missingId;
      }

      id = R.id.tv_action_delete;
      TextView tvActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDelete == null) {
        break missingId;
      }

      id = R.id.tv_payment_desc;
      TextView tvPaymentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDesc == null) {
        break missingId;
      }

      id = R.id.tv_payment_name;
      TextView tvPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemPaymentBinding((ConstraintLayout) rootView, flRight, ivActionEdit, ivPayment,
          rbPaymentCheck, tvActionDelete, tvPaymentDesc, tvPaymentName);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
