/*
 * Binds home_pager_banner_zone: a ConstraintLayout root, also exposed as clHomerNewcomerBox,
 * holding an ImageBanner, a LinearLayout and three TextViews, all required. inflate creates the
 * tree and delegates to bind. bind casts the root first, then resolves the five children in a
 * fixed order, and constructs the binding only when every lookup succeeded.
 */
package com.talrivex.client.intl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.ui.ImageBanner;

public final class HomePagerBannerZoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView rather than a looked-up child.
   */
  public final ConstraintLayout clHomerNewcomerBox;

  public final ImageBanner homePagerBanner;

  public final LinearLayout llHomePagerBannerBoard;

  public final TextView tvBannerBoardContent;

  public final TextView tvBannerBoardTitle;

  public final TextView tvHomePagerZoneTitle;

  private HomePagerBannerZoneBinding(ConstraintLayout rootView,
      ConstraintLayout clHomerNewcomerBox, ImageBanner homePagerBanner,
      LinearLayout llHomePagerBannerBoard, TextView tvBannerBoardContent,
      TextView tvBannerBoardTitle, TextView tvHomePagerZoneTitle) {
    this.rootView = rootView;
    this.clHomerNewcomerBox = clHomerNewcomerBox;
    this.homePagerBanner = homePagerBanner;
    this.llHomePagerBannerBoard = llHomePagerBannerBoard;
    this.tvBannerBoardContent = tvBannerBoardContent;
    this.tvBannerBoardTitle = tvBannerBoardTitle;
    this.tvHomePagerZoneTitle = tvHomePagerZoneTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomePagerBannerZoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomePagerBannerZoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent to inflate while leaving attach false lets the root take layout params from
    // the parent. addView then attaches it only when asked, and fails if parent is null.
    View root = inflater.inflate(R.layout.home_pager_banner_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomePagerBannerZoneBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      ConstraintLayout clHomerNewcomerBox = (ConstraintLayout) rootView;

      id = R.id.home_pager_banner;
      ImageBanner homePagerBanner = ViewBindings.findChildViewById(rootView, id);
      if (homePagerBanner == null) {
        break missingId;
      }

      // Every lookup starts from rootView, so the banner board and its TextViews are found
      // wherever they sit below the root.
      id = R.id.ll_home_pager_banner_board;
      LinearLayout llHomePagerBannerBoard = ViewBindings.findChildViewById(rootView, id);
      if (llHomePagerBannerBoard == null) {
        break missingId;
      }

      id = R.id.tv_banner_board_content;
      TextView tvBannerBoardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerBoardContent == null) {
        break missingId;
      }

      id = R.id.tv_banner_board_title;
      TextView tvBannerBoardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerBoardTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_pager_zone_title;
      TextView tvHomePagerZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePagerZoneTitle == null) {
        break missingId;
      }

      // The order of lookups decides the reported id. With the ImageBanner and LinearLayout
      // present but both board TextViews missing, the message names tv_banner_board_content, the
      // first one checked.
      return new HomePagerBannerZoneBinding((ConstraintLayout) rootView, clHomerNewcomerBox,
          homePagerBanner, llHomePagerBannerBoard, tvBannerBoardContent, tvBannerBoardTitle,
          tvHomePagerZoneTitle);
    }
    // getResourceName renders that id as its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
