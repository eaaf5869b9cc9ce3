/*
 * Binds the login_activity layout to twenty typed view fields under a FrameLayout root. The
 * one-argument inflate delegates to the three-argument form, which inflates without attaching,
 * attaches to parent only on request, and then calls bind. bind resolves each child id in
 * declaration order and passes all twenty views to the private constructor, so a returned binding
 * never has a null field. When a lookup fails, the remaining lookups are skipped and a
 * NullPointerException names the id that failed. The fields are final public references, set once
 * and read directly by callers.
 */
package com.talrivex.client.intl.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to FrameLayout, so any other root class
   * throws ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox cbRuleUserAgreement;

  @NonNull
  public final CheckBox cbSwitchSms;

  @NonNull
  public final EditText etPhoneNum;

  /**
   * Declared as LinearLayout, so the view under fl_tripartite_login_method must be a LinearLayout
   * for the cast in bind to succeed, whatever its name prefix suggests.
   */
  @NonNull
  public final LinearLayout flTripartiteLoginMethod;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRegionFlag;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llRegionCode;

  @NonNull
  public final LinearLayout llRuleUserAgreement;

  @NonNull
  public final LinearLayout llSwitchSms;

  @NonNull
  public final LinearLayout loginEmail;

  @NonNull
  public final TextView loginMailText;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final MediumBoldTextView tvLoginTitle;

  @NonNull
  public final TextView tvRegionCode;

  @NonNull
  public final TextView tvRuleUserAgreement;

  @NonNull
  public final MediumBoldTextView tvStrInputPhone;

  @NonNull
  public final TextView tvSwitchSms;

  /**
   * Kept as a plain View, so bind stores whatever view has this id without casting it.
   */
  @NonNull
  public final View vLocBackground;

  private LoginActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView btnLogin,
      @NonNull CheckBox cbRuleUserAgreement, @NonNull CheckBox cbSwitchSms,
      @NonNull EditText etPhoneNum, @NonNull LinearLayout flTripartiteLoginMethod,
      @NonNull ImageView ivClose, @NonNull ImageView ivRegionFlag, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llRegionCode, @NonNull LinearLayout llRuleUserAgreement,
      @NonNull LinearLayout llSwitchSms, @NonNull LinearLayout loginEmail,
      @NonNull TextView loginMailText, @NonNull TextView tvErrorTip,
      @NonNull MediumBoldTextView tvLoginTitle, @NonNull TextView tvRegionCode,
      @NonNull TextView tvRuleUserAgreement, @NonNull MediumBoldTextView tvStrInputPhone,
      @NonNull TextView tvSwitchSms, @NonNull View vLocBackground) {
    // Only bind calls this, and only after all twenty lookups have returned non-null views.
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbRuleUserAgreement = cbRuleUserAgreement;
    this.cbSwitchSms = cbSwitchSms;
    this.etPhoneNum = etPhoneNum;
    this.flTripartiteLoginMethod = flTripartiteLoginMethod;
    this.ivClose = ivClose;
    this.ivRegionFlag = ivRegionFlag;
    this.llContent = llContent;
    this.llRegionCode = llRegionCode;
    this.llRuleUserAgreement = llRuleUserAgreement;
    this.llSwitchSms = llSwitchSms;
    this.loginEmail = loginEmail;
    this.loginMailText = loginMailText;
    this.tvErrorTip = tvErrorTip;
    this.tvLoginTitle = tvLoginTitle;
    this.tvRegionCode = tvRegionCode;
    this.tvRuleUserAgreement = tvRuleUserAgreement;
    this.tvStrInputPhone = tvStrInputPhone;
    this.tvSwitchSms = tvSwitchSms;
    this.vLocBackground = vLocBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true the inflater returns parent instead of the
    // layout root, and bind must receive the layout root. Passing parent still lets the inflater
    // build the root's layout params.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      // parent has no null check here, so callers that set attachToParent to true must pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each break below leaves this labelled block, skips the return, and reaches the throw while
    // id still holds the id that was being looked up.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches only below rootView, not rootView itself, and returns null if
      // no descendant has the id.
      TextView btnLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_rule_user_agreement;
      // The casts throw ClassCastException, not NullPointerException, when a view exists under the
      // id but has a different class. For example, a non-CheckBox view under
      // cb_rule_user_agreement would fail here.
      CheckBox cbRuleUserAgreement = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbRuleUserAgreement == null) {
        break missingId;
      }

      id = R.id.cb_switch_sms;
      CheckBox cbSwitchSms = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSwitchSms == null) {
        break missingId;
      }

      id = R.id.et_phone_num;
      EditText etPhoneNum = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.fl_tripartite_login_method;
      LinearLayout flTripartiteLoginMethod = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (flTripartiteLoginMethod == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_region_flag;
      ImageView ivRegionFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRegionFlag == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_region_code;
      LinearLayout llRegionCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRegionCode == null) {
        break missingId;
      }

      id = R.id.ll_rule_user_agreement;
      LinearLayout llRuleUserAgreement = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRuleUserAgreement == null) {
        break missingId;
      }

      id = R.id.ll_switch_sms;
      LinearLayout llSwitchSms = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSwitchSms == null) {
        break missingId;
      }

      id = R.id.login_email;
      LinearLayout loginEmail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_mail_text;
      TextView loginMailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginMailText == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      MediumBoldTextView tvLoginTitle = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_region_code;
      TextView tvRegionCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegionCode == null) {
        break missingId;
      }

      id = R.id.tv_rule_user_agreement;
      TextView tvRuleUserAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRuleUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_str_input_phone;
      MediumBoldTextView tvStrInputPhone = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrInputPhone == null) {
        break missingId;
      }

      id = R.id.tv_switch_sms;
      TextView tvSwitchSms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSms == null) {
        break missingId;
      }

      id = R.id.v_loc_background;
      // No cast is needed because the field type is View, so only a missing id can fail this step.
      View vLocBackground = ViewBindings.findChildViewById(rootView, id);
      if (vLocBackground == null) {
        break missingId;
      }

      // Reached only after all twenty null checks have passed.
      return new LoginActivityBinding((FrameLayout) rootView, btnLogin, cbRuleUserAgreement,
          cbSwitchSms, etPhoneNum, flTripartiteLoginMethod, ivClose, ivRegionFlag, llContent,
          llRegionCode, llRuleUserAgreement, llSwitchSms, loginEmail, loginMailText, tvErrorTip,
          tvLoginTitle, tvRegionCode, tvRuleUserAgreement, tvStrInputPhone, tvSwitchSms,
          vLocBackground);
    }
    // Lookup order decides what is reported. If both et_phone_num and iv_close were missing, id
    // would be R.id.et_phone_num, because that lookup breaks first. The message then carries its
    // full resource name in the form package:id/et_phone_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
