/*
 * Binds the views of the store order detail layout to typed public fields, so the caller reaches
 * each view without its own id lookups. Both inflate overloads inflate
 * R.layout.activity_store_order_detail, optionally add it to a parent, and pass the root to bind.
 * bind looks up 27 child views one at a time. Only when every one is found does it call the
 * private constructor, which stores them together with the root. If any view is missing, binding
 * stops with a NullPointerException naming the id that failed. Each instance holds references to
 * one inflated tree and shares no state with other instances.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.order.view.OrderDetailAuthorizeView;
import com.talrivex.client.intl.order.view.OrderDetailDiscountView;
import com.talrivex.client.intl.order.view.OrderDetailExpressInfoView;
import com.talrivex.client.intl.order.view.OrderDetailFormView;
import com.talrivex.client.intl.order.view.OrderDetailQrCodeView;
import com.talrivex.client.intl.order.view.OrderDetailRateView;
import com.talrivex.client.intl.order.view.OrderDetailRefundView;
import com.talrivex.client.intl.order.view.OrderDetailRemakesView;
import com.talrivex.client.intl.order.view.OrderDetailRiderInfoView;
import com.talrivex.client.intl.order.view.OrderDetailStoreInfoView;
import com.talrivex.client.intl.order.view.OrderDetailTimeView;
import com.talrivex.client.intl.order.view.OrderTipView;
import com.talrivex.client.intl.order.view.OrderTotalView;
import com.talrivex.client.ui.ImageBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding with getRoot narrowed to return a LinearLayout. bind builds an instance
 * only after all of its lookups succeed, so every public field of a constructed binding refers to
 * a real view of the matching type.
 */
public final class ActivityStoreOrderDetailBinding implements ViewBinding {
    public final OrderDetailAuthorizeView authorize;
    public final ImageBanner banner;
    /**
     * One of three OrderDetailFormView fields, with detailGstFee and detailTakeawayFee. They are
     * told apart only by the position of their arguments in the constructor.
     */
    public final OrderDetailFormView detailDeliveryFee;
    public final OrderDetailDiscountView detailDiscount;
    public final TextView detailGoodsOrderNo;
    public final OrderDetailFormView detailGstFee;
    public final TextView detailOrderSummary;
    public final OrderDetailFormView detailTakeawayFee;
    public final LinearLayoutCompat goodsList;
    public final LinearLayout goodsView;
    /**
     * Holds a RecyclerView, found under R.id.more_button, despite the field name.
     */
    public final RecyclerView moreButton;
    public final OrderDetailExpressInfoView orderExpress;
    public final OrderDetailRateView orderRate;
    public final OrderDetailRefundView orderRefund;
    public final OrderDetailRemakesView orderRemakes;
    public final OrderDetailRiderInfoView orderRider;
    public final TextView orderStatusText;
    public final TextView orderStatusTitle;
    public final OrderDetailTimeView orderTimeView;
    /**
     * orderTip1 and orderTip2 have different types: an OrderTipView here and a plain ImageView
     * below. Code must not treat them as the same kind of view.
     */
    public final OrderTipView orderTip1;
    public final ImageView orderTip2;
    public final TextView orderTipTime;
    public final OrderTotalView orderTotal;
    public final OrderDetailQrCodeView qrCodeView;
    /**
     * The view that was passed to bind, cast to LinearLayout. It is exposed only through getRoot.
     */
    private final LinearLayout rootView;
    /**
     * Pull-to-refresh container from the SmartRefreshLayout library, found under R.id.refresh.
     */
    public final SmartRefreshLayout refresh;
    public final ScrollView scrollView;
    public final OrderDetailStoreInfoView storeInfo;

    /**
     * Parameters are positional and several share a type: five TextViews and three
     * OrderDetailFormViews. The compiler will not catch a swapped argument, so the order here must
     * match the single call in bind exactly, or fields will point at the wrong views.
     */
    private ActivityStoreOrderDetailBinding(LinearLayout linearLayout, OrderDetailAuthorizeView orderDetailAuthorizeView, ImageBanner imageBanner, OrderDetailFormView orderDetailFormView, OrderDetailDiscountView orderDetailDiscountView, TextView textView, OrderDetailFormView orderDetailFormView2, TextView textView2, OrderDetailFormView orderDetailFormView3, LinearLayoutCompat linearLayoutCompat, LinearLayout linearLayout2, RecyclerView recyclerView, OrderDetailExpressInfoView orderDetailExpressInfoView, OrderDetailRateView orderDetailRateView, OrderDetailRefundView orderDetailRefundView, OrderDetailRemakesView orderDetailRemakesView, OrderDetailRiderInfoView orderDetailRiderInfoView, TextView textView3, TextView textView4, OrderDetailTimeView orderDetailTimeView, OrderTipView orderTipView, ImageView imageView, TextView textView5, OrderTotalView orderTotalView, OrderDetailQrCodeView orderDetailQrCodeView, SmartRefreshLayout smartRefreshLayout, ScrollView scrollView, OrderDetailStoreInfoView orderDetailStoreInfoView) {
        this.rootView = linearLayout;
        this.authorize = orderDetailAuthorizeView;
        this.banner = imageBanner;
        this.detailDeliveryFee = orderDetailFormView;
        this.detailDiscount = orderDetailDiscountView;
        this.detailGoodsOrderNo = textView;
        this.detailGstFee = orderDetailFormView2;
        this.detailOrderSummary = textView2;
        this.detailTakeawayFee = orderDetailFormView3;
        this.goodsList = linearLayoutCompat;
        this.goodsView = linearLayout2;
        this.moreButton = recyclerView;
        this.orderExpress = orderDetailExpressInfoView;
        this.orderRate = orderDetailRateView;
        this.orderRefund = orderDetailRefundView;
        this.orderRemakes = orderDetailRemakesView;
        this.orderRider = orderDetailRiderInfoView;
        this.orderStatusText = textView3;
        this.orderStatusTitle = textView4;
        this.orderTimeView = orderDetailTimeView;
        this.orderTip1 = orderTipView;
        this.orderTip2 = imageView;
        this.orderTipTime = textView5;
        this.orderTotal = orderTotalView;
        this.qrCodeView = orderDetailQrCodeView;
        this.refresh = smartRefreshLayout;
        this.scrollView = scrollView;
        this.storeInfo = orderDetailStoreInfoView;
    }

    /**
     * Resolves every required child of an already inflated activity_store_order_detail tree by id.
     * The lookups are nested so that each runs only if the one before it succeeded, and the first
     * null ends the search. The argument must be a LinearLayout that has all 27 ids among its
     * descendants. Otherwise the call fails with a NullPointerException for a missing id, or a
     * ClassCastException for a view of the wrong type.
     */
    public static ActivityStoreOrderDetailBinding bind(View view) {
        // id is reassigned just before each lookup, so when one fails the variable still holds the
        // id that failed, and the message built below names that view rather than the last one
        // tried.
        int id = R.id.authorize;
        // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
        // so an id set on the root view would never match here.
        OrderDetailAuthorizeView orderDetailAuthorizeView = (OrderDetailAuthorizeView) ViewBindings.findChildViewById(view, id);
        // A null result falls through every enclosing if straight to the throw at the end of the
        // method. Code placed after one of these blocks would run only on failure.
        if (orderDetailAuthorizeView != null) {
            id = R.id.banner;
            ImageBanner imageBanner = (ImageBanner) ViewBindings.findChildViewById(view, id);
            if (imageBanner != null) {
                id = R.id.detail_delivery_fee;
                // First of the three OrderDetailFormView lookups (delivery fee, GST fee, takeaway
                // fee). They become orderDetailFormView, orderDetailFormView2 and
                // orderDetailFormView3, in that order.
                OrderDetailFormView orderDetailFormView = (OrderDetailFormView) ViewBindings.findChildViewById(view, id);
                if (orderDetailFormView != null) {
                    id = R.id.detail_discount;
                    OrderDetailDiscountView orderDetailDiscountView = (OrderDetailDiscountView) ViewBindings.findChildViewById(view, id);
                    if (orderDetailDiscountView != null) {
                        id = R.id.detail_goods_order_no;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.detail_gst_fee;
                            OrderDetailFormView orderDetailFormView2 = (OrderDetailFormView) ViewBindings.findChildViewById(view, id);
                            if (orderDetailFormView2 != null) {
                                id = R.id.detail_order_summary;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    id = R.id.detail_takeaway_fee;
                                    OrderDetailFormView orderDetailFormView3 = (OrderDetailFormView) ViewBindings.findChildViewById(view, id);
                                    if (orderDetailFormView3 != null) {
                                        id = R.id.goods_list;
                                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                        if (linearLayoutCompat != null) {
                                            id = R.id.goods_view;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout != null) {
                                                id = R.id.more_button;
                                                // The cast is unchecked by the null tests: if the
                                                // view under R.id.more_button is not a RecyclerView,
                                                // the cast throws ClassCastException instead of
                                                // reaching the missing-view message.
                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                if (recyclerView != null) {
                                                    id = R.id.order_express;
                                                    OrderDetailExpressInfoView orderDetailExpressInfoView = (OrderDetailExpressInfoView) ViewBindings.findChildViewById(view, id);
                                                    if (orderDetailExpressInfoView != null) {
                                                        id = R.id.order_rate;
                                                        OrderDetailRateView orderDetailRateView = (OrderDetailRateView) ViewBindings.findChildViewById(view, id);
                                                        if (orderDetailRateView != null) {
                                                            id = R.id.order_refund;
                                                            OrderDetailRefundView orderDetailRefundView = (OrderDetailRefundView) ViewBindings.findChildViewById(view, id);
                                                            if (orderDetailRefundView != null) {
                                                                id = R.id.order_remakes;
                                                                OrderDetailRemakesView orderDetailRemakesView = (OrderDetailRemakesView) ViewBindings.findChildViewById(view, id);
                                                                if (orderDetailRemakesView != null) {
                                                                    id = R.id.order_rider;
                                                                    OrderDetailRiderInfoView orderDetailRiderInfoView = (OrderDetailRiderInfoView) ViewBindings.findChildViewById(view, id);
                                                                    if (orderDetailRiderInfoView != null) {
                                                                        id = R.id.order_status_text;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textView3 != null) {
                                                                            id = R.id.order_status_title;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (textView4 != null) {
                                                                                id = R.id.order_time_view;
                                                                                OrderDetailTimeView orderDetailTimeView = (OrderDetailTimeView) ViewBindings.findChildViewById(view, id);
                                                                                if (orderDetailTimeView != null) {
                                                                                    id = R.id.order_tip_1;
                                                                                    OrderTipView orderTipView = (OrderTipView) ViewBindings.findChildViewById(view, id);
                                                                                    if (orderTipView != null) {
                                                                                        id = R.id.order_tip_2;
                                                                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (imageView != null) {
                                                                                            id = R.id.order_tip_time;
                                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (textView5 != null) {
                                                                                                id = R.id.order_total;
                                                                                                OrderTotalView orderTotalView = (OrderTotalView) ViewBindings.findChildViewById(view, id);
                                                                                                if (orderTotalView != null) {
                                                                                                    id = R.id.qr_code_view;
                                                                                                    OrderDetailQrCodeView orderDetailQrCodeView = (OrderDetailQrCodeView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (orderDetailQrCodeView != null) {
                                                                                                        id = R.id.refresh;
                                                                                                        // refresh must also be a SmartRefreshLayout, and it
                                                                                                        // is cast like the other lookups.
                                                                                                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (smartRefreshLayout != null) {
                                                                                                            // This id is read from `com.quamera.nofsdk.R`, not from
                                                                                                            // this app's `R`. It must resolve to the same
                                                                                                            // integer the layout assigns to its scroll view, or
                                                                                                            // the lookup returns null and binding fails.
                                                                                                            id = com.quamera.nofsdk.R.id.scrollView;
                                                                                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (scrollView != null) {
                                                                                                                id = R.id.store_info;
                                                                                                                // Last lookup. It goes back to this app's R after
                                                                                                                // the scroll view id taken from the other R class.
                                                                                                                OrderDetailStoreInfoView orderDetailStoreInfoView = (OrderDetailStoreInfoView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (orderDetailStoreInfoView != null) {
                                                                                                                    // Reached only when all 27 lookups returned
                                                                                                                    // non-null. view is cast to LinearLayout here, so a
                                                                                                                    // root of another layout type fails at this point
                                                                                                                    // after every child was found. The argument order
                                                                                                                    // mirrors the constructor's parameter list.
                                                                                                                    return new ActivityStoreOrderDetailBinding((LinearLayout) view, orderDetailAuthorizeView, imageBanner, orderDetailFormView, orderDetailDiscountView, textView, orderDetailFormView2, textView2, orderDetailFormView3, linearLayoutCompat, linearLayout, recyclerView, orderDetailExpressInfoView, orderDetailRateView, orderDetailRefundView, orderDetailRemakesView, orderDetailRiderInfoView, textView3, textView4, orderDetailTimeView, orderTipView, imageView, textView5, orderTotalView, orderDetailQrCodeView, smartRefreshLayout, scrollView, orderDetailStoreInfoView);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for all lookups. For example, if the banner lookup returns null, id
        // still equals R.id.banner, and getResourceName turns it into the full package:id/banner
        // resource name that is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attach. The root gets no LayoutParams from a parent, so the
     * caller must set them if it adds the view somewhere.
     */
    public static ActivityStoreOrderDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same LinearLayout that was handed to bind; no new view is created.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it.
     * When it is false, viewGroup may be null, or it may be given only so the inflated root
     * receives matching LayoutParams.
     */
    public static ActivityStoreOrderDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // viewGroup. bind needs that root, since it casts it to LinearLayout and searches below
        // it.
        View inflate = layoutInflater.inflate(R.layout.activity_store_order_detail, viewGroup, false);
        // Attaching manually after inflation, rather than through inflate, keeps the returned view
        // as the layout root whether or not it is attached.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding happens after the optional addView. If a required view is missing, the exception
        // comes after the view has already been added to viewGroup.
        return bind(inflate);
    }
}
