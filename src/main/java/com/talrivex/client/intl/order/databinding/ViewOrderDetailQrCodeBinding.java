/*
 * Binds the view_order_detail_qr_code layout, whose root must be a LinearLayout, to one image view
 * and two text views. The inflate overloads inflate the layout and hand it to bind. bind resolves
 * qr_code, qr_code_no and qr_number_text in that order and throws on the first that is absent, so
 * a returned binding always has all three views.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderDetailQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView qrCode;

  @NonNull
  public final TextView qrCodeNo;

  @NonNull
  public final TextView qrNumberText;

  private ViewOrderDetailQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView qrCode, @NonNull TextView qrCodeNo,
      @NonNull TextView qrNumberText) {
    this.rootView = rootView;
    this.qrCode = qrCode;
    this.qrCodeNo = qrCodeNo;
    this.qrNumberText = qrNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderDetailQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderDetailQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; addView attaches it afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_order_detail_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderDetailQrCodeBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.qr_code;
      // The lookup's result type follows the variable, so a view with this id that is not an
      // AppCompatImageView fails with a ClassCastException at this assignment rather than
      // returning null.
      AppCompatImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qr_code_no;
      TextView qrCodeNo = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeNo == null) {
        break missingId;
      }

      id = R.id.qr_number_text;
      TextView qrNumberText = ViewBindings.findChildViewById(rootView, id);
      if (qrNumberText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewOrderDetailQrCodeBinding((LinearLayout) rootView, qrCode, qrCodeNo,
          qrNumberText);
    }
    // Example: with qr_code present and qr_code_no absent, id holds R.id.qr_code_no and the
    // exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
