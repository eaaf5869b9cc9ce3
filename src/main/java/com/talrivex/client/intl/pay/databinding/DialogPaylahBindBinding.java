/*
 * Binds the phone-number entry dialog layout: an EditText, a next text view, a close icon, and
 * title and description texts. inflate loads dialog_paylah_bind and passes its root to bind, which
 * finds all five child views by id before the private constructor stores them, so no field of a
 * built binding is null. getRoot returns the root as a LinearLayout, and a missing id makes bind
 * throw.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogPaylahBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MediumBoldTextView tvTipDesc;

  @NonNull
  public final MediumBoldTextView tvTipTitle;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private DialogPaylahBindBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull EditText etPhoneNum, @NonNull ImageView ivClose,
      @NonNull MediumBoldTextView tvTipDesc, @NonNull MediumBoldTextView tvTipTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhoneNum = etPhoneNum;
    this.ivClose = ivClose;
    this.tvTipDesc = tvTipDesc;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaylahBindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaylahBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so the returned view is the dialog's root; a given parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.dialog_paylah_bind, parent, false);
    // Attaching by hand requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaylahBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block with id still holding that id, so the
    // exception below names the first absent view in this order, for example et_phone_num ahead of
    // iv_close.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_phone_num;
      // The assignment casts the found view, so a non-EditText under this id fails with
      // ClassCastException rather than the missing-view message.
      EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tip_desc;
      MediumBoldTextView tvTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      MediumBoldTextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout, or this cast throws
      // ClassCastException.
      return new DialogPaylahBindBinding((LinearLayout) rootView, btnNext, etPhoneNum, ivClose,
          tvTipDesc, tvTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
