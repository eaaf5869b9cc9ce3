/*
 * Binds the views of the activity_check_digit_code layout to typed fields. Both inflate overloads
 * go through the three-argument inflate, which inflates the layout and passes the root to bind.
 * bind looks up eight child views by id in a fixed order and calls the private constructor only
 * after all of them are found, so every field of a returned instance is non-null. If a lookup
 * comes back null, bind throws a NullPointerException naming the id it was looking for. The
 * constructor sets the view references once and the class keeps no other state.
 */
package com.talrivex.client.intl.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityCheckDigitCodeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot. Its declared type matches the cast in bind,
   * which throws ClassCastException if the layout root is some other class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etRealCode;

  @NonNull
  public final LinearLayout llDigitCodeList;

  @NonNull
  public final MediumBoldTextView tvActionSkip;

  @NonNull
  public final TextView tvErrorDigitCodeTip;

  @NonNull
  public final MediumBoldTextView tvResendDigitCode;

  @NonNull
  public final TextView tvStrPhoneInfo;

  @NonNull
  public final MediumBoldTextView tvStrTip;

  private ActivityCheckDigitCodeBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView btnNext,
                                        @NonNull EditText etRealCode,
                                        @NonNull LinearLayout llDigitCodeList,
                                        @NonNull MediumBoldTextView tvActionSkip,
                                        @NonNull TextView tvErrorDigitCodeTip,
                                        @NonNull MediumBoldTextView tvResendDigitCode,
                                        @NonNull TextView tvStrPhoneInfo,
                                        @NonNull MediumBoldTextView tvStrTip) {
    // Only bind calls this, and only after every lookup has succeeded, so none of these
    // assignments stores null.
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etRealCode = etRealCode;
    this.llDigitCodeList = llDigitCodeList;
    this.tvActionSkip = tvActionSkip;
    this.tvErrorDigitCodeTip = tvErrorDigitCodeTip;
    this.tvResendDigitCode = tvResendDigitCode;
    this.tvStrPhoneInfo = tvStrPhoneInfo;
    this.tvStrTip = tvStrTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckDigitCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckDigitCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
    // The inflater always gets false here because with true it would return the parent rather than
    // the layout root, and bind needs the layout root. Passing parent still lets the inflater
    // build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_check_digit_code, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent is dereferenced here, so callers must
      // pass a non-null parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckDigitCodeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return and falls through
    // to the throw below while id still holds the id being looked up.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no descendant has the id.
      TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_real_code;
      EditText etRealCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRealCode == null) {
        break missingId;
      }

      id = R.id.ll_digit_code_list;
      LinearLayout llDigitCodeList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDigitCodeList == null) {
        break missingId;
      }

      id = R.id.tv_action_skip;
      MediumBoldTextView tvActionSkip = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionSkip == null) {
        break missingId;
      }

      id = R.id.tv_error_digit_code_tip;
      TextView tvErrorDigitCodeTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDigitCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_resend_digit_code;
      MediumBoldTextView tvResendDigitCode = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResendDigitCode == null) {
        break missingId;
      }

      id = R.id.tv_str_phone_info;
      TextView tvStrPhoneInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tv_str_tip;
      MediumBoldTextView tvStrTip = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrTip == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityCheckDigitCodeBinding((ConstraintLayout) rootView, btnNext, etRealCode,
          llDigitCodeList, tvActionSkip, tvErrorDigitCodeTip, tvResendDigitCode, tvStrPhoneInfo,
          tvStrTip);
    }
    // Example: if btn_next is found but et_real_code is not, id equals R.id.et_real_code here, and
    // the message carries its full resource name in the form package:id/et_real_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
