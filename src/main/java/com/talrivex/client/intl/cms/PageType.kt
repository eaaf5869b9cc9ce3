package com.talrivex.client.intl.cms

/**
 * pageCode values skip 8, so they cannot be read as ordinal plus one; look pages up by pageCode.
 */
enum class PageType(val pageCode:Int) {

    /**
     * 首页
     */
    PAGE_HOME(1),

    /**
     * 开屏页
     */
    PAGE_LAUNCHER(2),

    /**
     * 首页底部
     */
    PAGE_BOTTOM_TAB(3),

    /**
     * 我的 + 我的订单
     */
    PAGE_TAB_ACCOUNT(4),

    /**
     * 我的 + 我的优惠券
     */
    PAGE_MY_COUPON(5),

    /**
     * 我的 + 购买抵用券
     */
    PAGE_BUY_VOUCHER(6),

    /**
     * 商城
     */
    PAGE_TAB_MENU(7),

    /**
     * 订单详情
     */
    PAGE_ORDER_DETAIL(9),
}
