/*
 * Wraps its layout in typed references to a LinearLayout root and six children: a
 * RoundedImageView, two LinearLayouts, a RecyclerView and two TextViews. Both inflate overloads
 * end in bind, which looks up every child by id. bind builds the binding only when all six exist,
 * so each public final field is non-null and set once.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class Activity2c2pPayNowQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundedImageView, so bind throws ClassCastException if img_qr_code is another view
   * class.
   */
  @NonNull
  public final RoundedImageView imgQrCode;

  @NonNull
  public final LinearLayout llCloseContainer;

  @NonNull
  public final LinearLayout llQrCodeContainer;

  /**
   * A RecyclerView shows nothing until a caller sets its layout manager and adapter, and the
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSaveQrCode;

  @NonNull
  public final TextView tvTopTitle;

  private Activity2c2pPayNowQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imgQrCode, @NonNull LinearLayout llCloseContainer,
      @NonNull LinearLayout llQrCodeContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvSaveQrCode, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.imgQrCode = imgQrCode;
    this.llCloseContainer = llCloseContainer;
    this.llQrCodeContainer = llQrCodeContainer;
    this.recyclerView = recyclerView;
    this.tvSaveQrCode = tvSaveQrCode;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity2c2pPayNowQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity2c2pPayNowQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params. Attachment is done below, and
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_2c2p_pay_now_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity2c2pPayNowQrCodeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.img_qr_code;
      // The lookups run from img_qr_code to tv_top_title in a fixed order. The first absent id
      // ends the block and is the one reported.
      RoundedImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.ll_close_container;
      LinearLayout llCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCloseContainer == null) {
        break missingId;
      }

      id = R.id.ll_qr_code_container;
      LinearLayout llQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQrCodeContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_save_qr_code;
      TextView tvSaveQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveQrCode == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new Activity2c2pPayNowQrCodeBinding((LinearLayout) rootView, imgQrCode,
          llCloseContainer, llQrCodeContainer, recyclerView, tvSaveQrCode, tvTopTitle);
    }
    // id is the failed lookup's id, and its package:type/entry name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
