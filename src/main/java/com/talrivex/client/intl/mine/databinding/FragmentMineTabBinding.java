/*
 * Binds the fragment_mine_tab layout, whose FrameLayout root holds fourteen required children,
 * among them a refresh layout, calendar parts, two image banners, invoice views, top and VIP views
 * and three voucher views. inflate turns the layout into views and hands the root to bind, which
 * looks the children up in a fixed order and either builds the binding or throws. Only bind calls
 * the private constructor, so every instance has each field set to a found view.
 */
package com.talrivex.client.intl.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.mine.view.MineTopView;
import com.talrivex.client.intl.mine.view.MineVipView;
import com.talrivex.client.intl.mine.view.MineVoucherView;
import com.talrivex.client.intl.mine.view.calendar.CalendarViewBgImage;
import com.talrivex.client.platform.PlatformRefreshLayout;
import com.talrivex.client.ui.ImageBanner;
import com.talrivex.client.ui.PreferenceView;

public final class FragmentMineTabBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same view on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarViewBgImage calendarBg;

  @NonNull
  public final CardView calendarView;

  @NonNull
  public final ImageBanner ibMineBanner1;

  @NonNull
  public final ImageBanner ibMineBanner2;

  @NonNull
  public final LinearLayout llCalendarView;

  @NonNull
  public final PlatformRefreshLayout mineRefreshLayout;

  @NonNull
  public final PreferenceView pvInvoice;

  @NonNull
  public final CardView pvInvoiceView;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final MineTopView viewTop;

  @NonNull
  public final MineVipView vipView;

  @NonNull
  public final MineVoucherView voucher1;

  @NonNull
  public final MineVoucherView voucher2;

  @NonNull
  public final MineVoucherView voucher3;

  private FragmentMineTabBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarViewBgImage calendarBg, @NonNull CardView calendarView,
      @NonNull ImageBanner ibMineBanner1, @NonNull ImageBanner ibMineBanner2,
      @NonNull LinearLayout llCalendarView, @NonNull PlatformRefreshLayout mineRefreshLayout,
      @NonNull PreferenceView pvInvoice, @NonNull CardView pvInvoiceView,
      @NonNull LinearLayout topView, @NonNull MineTopView viewTop, @NonNull MineVipView vipView,
      @NonNull MineVoucherView voucher1, @NonNull MineVoucherView voucher2,
      @NonNull MineVoucherView voucher3) {
    this.rootView = rootView;
    this.calendarBg = calendarBg;
    this.calendarView = calendarView;
    this.ibMineBanner1 = ibMineBanner1;
    this.ibMineBanner2 = ibMineBanner2;
    this.llCalendarView = llCalendarView;
    this.mineRefreshLayout = mineRefreshLayout;
    this.pvInvoice = pvInvoice;
    this.pvInvoiceView = pvInvoiceView;
    this.topView = topView;
    this.viewTop = viewTop;
    this.vipView = vipView;
    this.voucher1 = voucher1;
    this.voucher2 = voucher2;
    this.voucher3 = voucher3;
  }

  /**
   * The return type narrows ViewBinding's View to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineTabBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes are dropped; use the three-argument
    // form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params that fit
    // parent, while attachment is left to the check below.
    View root = inflater.inflate(R.layout.fragment_mine_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order from calendar_bg to voucher_3, and id is reassigned before
    // each, so a break leaves it on the first child not found: with both pv_invoice and voucher_2
    // absent, the error names pv_invoice.
    missingId: {
      id = R.id.calendar_bg;
      // Views of custom types such as CalendarViewBgImage must be declared with that class or a
      // subclass in the layout, or the cast throws ClassCastException.
      CalendarViewBgImage calendarBg =
          (CalendarViewBgImage) ViewBindings.findChildViewById(rootView, id);
      if (calendarBg == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CardView calendarView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.ib_mine_banner1;
      ImageBanner ibMineBanner1 = (ImageBanner) ViewBindings.findChildViewById(rootView, id);
      if (ibMineBanner1 == null) {
        break missingId;
      }

      id = R.id.ib_mine_banner2;
      ImageBanner ibMineBanner2 = (ImageBanner) ViewBindings.findChildViewById(rootView, id);
      if (ibMineBanner2 == null) {
        break missingId;
      }

      id = R.id.ll_calendar_view;
      LinearLayout llCalendarView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCalendarView == null) {
        break missingId;
      }

      id = R.id.mine_refresh_layout;
      PlatformRefreshLayout mineRefreshLayout =
          (PlatformRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (mineRefreshLayout == null) {
        break missingId;
      }

      id = R.id.pv_invoice;
      PreferenceView pvInvoice = (PreferenceView) ViewBindings.findChildViewById(rootView, id);
      if (pvInvoice == null) {
        break missingId;
      }

      id = R.id.pv_invoice_view;
      CardView pvInvoiceView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (pvInvoiceView == null) {
        break missingId;
      }

      // top_view and view_top are different ids: the first is cast to LinearLayout, the second to
      // MineTopView, and swapping them in the layout makes a cast fail.
      id = R.id.top_view;
      LinearLayout topView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.view_top;
      MineTopView viewTop = (MineTopView) ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.vip_view;
      MineVipView vipView = (MineVipView) ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // The three voucher views share one type and are found by separate ids, so voucher1 to
      // voucher3 follow voucher_1 to voucher_3, not their positions in the layout.
      id = R.id.voucher_1;
      MineVoucherView voucher1 = (MineVoucherView) ViewBindings.findChildViewById(rootView, id);
      if (voucher1 == null) {
        break missingId;
      }

      id = R.id.voucher_2;
      MineVoucherView voucher2 = (MineVoucherView) ViewBindings.findChildViewById(rootView, id);
      if (voucher2 == null) {
        break missingId;
      }

      id = R.id.voucher_3;
      MineVoucherView voucher3 = (MineVoucherView) ViewBindings.findChildViewById(rootView, id);
      if (voucher3 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root itself must be a FrameLayout
      // for this cast.
      return new FragmentMineTabBinding((FrameLayout) rootView, calendarBg, calendarView,
          ibMineBanner1, ibMineBanner2, llCalendarView, mineRefreshLayout, pvInvoice, pvInvoiceView,
          topView, viewTop, vipView, voucher1, voucher2, voucher3);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
