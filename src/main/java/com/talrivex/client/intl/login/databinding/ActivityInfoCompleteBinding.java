/*
 * Maps the activity_info_complete layout onto nine typed view fields plus its ConstraintLayout
 * root. The inflate overloads inflate the layout without attaching it, attach it themselves when
 * asked, and always finish in bind. bind resolves each child by id in declaration order and builds
 * the binding only if every view exists. Otherwise it reports the first id that could not be found
 * by throwing a NullPointerException. The fields are final and set only by the private
 * constructor.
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

public final class ActivityInfoCompleteBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the inflated root to ConstraintLayout before storing it
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bindPhoneRegionCode;

  @NonNull
  public final EditText bindPhoneRegionCodeEt;

  @NonNull
  public final LinearLayout bindPhoneView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final MediumBoldTextView tvActionSkip;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvStr2;

  @NonNull
  public final TextView tvStrTip;

  private ActivityInfoCompleteBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView bindPhoneRegionCode,
                                      @NonNull EditText bindPhoneRegionCodeEt,
                                      @NonNull LinearLayout bindPhoneView, @NonNull TextView btnNext,
                                      @NonNull EditText etInput,
                                      @NonNull MediumBoldTextView tvActionSkip,
                                      @NonNull TextView tvErrorTip, @NonNull TextView tvStr2,
                                      @NonNull TextView tvStrTip) {
    // Only bind calls this, and only once all nine child views are known to be non-null.
    this.rootView = rootView;
    this.bindPhoneRegionCode = bindPhoneRegionCode;
    this.bindPhoneRegionCodeEt = bindPhoneRegionCodeEt;
    this.bindPhoneView = bindPhoneView;
    this.btnNext = btnNext;
    this.etInput = etInput;
    this.tvActionSkip = tvActionSkip;
    this.tvErrorTip = tvErrorTip;
    this.tvStr2 = tvStr2;
    this.tvStrTip = tvStrTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root instead of parent. The
    // parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_info_complete, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps out of this block with break, past the return, leaving id set to the
    // view that was missing.
    missingId: {
      id = R.id.bind_phone_region_code;
      // Only the children of rootView are searched, and the result is null when the id is absent
      // or rootView has no children.
      TextView bindPhoneRegionCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneRegionCode == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if both bind_phone_region_code and this view
      // were missing, only bind_phone_region_code would be named.
      id = R.id.bind_phone_region_code_et;
      EditText bindPhoneRegionCodeEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneRegionCodeEt == null) {
        break missingId;
      }

      id = R.id.bind_phone_view;
      LinearLayout bindPhoneView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneView == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_action_skip;
      MediumBoldTextView tvActionSkip = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionSkip == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_str_2;
      TextView tvStr2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStr2 == null) {
        break missingId;
      }

      id = R.id.tv_str_tip;
      TextView tvStrTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrTip == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityInfoCompleteBinding((ConstraintLayout) rootView, bindPhoneRegionCode,
          bindPhoneRegionCodeEt, bindPhoneView, btnNext, etInput, tvActionSkip, tvErrorTip, tvStr2,
          tvStrTip);
    }
    // getResourceName turns the int id into its full name, for example package:id/tv_str_2 when
    // only tv_str_2 is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
