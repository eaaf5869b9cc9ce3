/*
 * Enumerates app pages, each with a display label, a string code, a level and a group. Every
 * constant uses level 10. Group defaults to 0 and is 1 for STORE_SELECT, STORE_ADDRESS_SELECT and
 * LOGIN_PHONE_ONE_KEY.
 */
package com.talrivex.client.intl.common.femonitor;

public enum Page {
    HOME("首页","home",10),

    MENU("菜单页","menu",10),

    PRODUCT_DETAIL("商品详情页","product_detail",10),

    PRODUCT_COMBO_DETAIL("套餐商品详情页","product_combo_detail",10),

    ORDER_CONFIRM("确认订单页","order_confirm",10),

    ORDER_DETAIL("订单详情页","order_detail",10),

    STORE_SELECT("选择门店页","store_list",10,1),

    STORE_ADDRESS_SELECT("选择外送地址","address_list",10,1),

    ORDER_LIST("订单列表页","order_list",10),

    ORDER_QRCODE("取餐码页面","order_qrcode",10),

    MEMBER_CARD("会员卡页面","member_card",10),

    LOGIN("登录页","login",10),

    LOGIN_PHONE_SMS("手机号登录页","sms_login",10),

    LOGIN_PHONE_ONE_KEY("一键登录（闪验）","flash_login",10,1),
    MINE("我的页面","mine",10);

    private final String name;
    private final String code;
    private final int level;
    private final int group;

    Page(String name,String code,int level){
        // The three-argument form delegates with group 0. For example, HOME ends up with level 10
        // and group 0.
        this(name,code,level,0);
    }

    /**
     * Full constructor, used directly by the three constants that pass group 1.
     */
    Page(String name,String code,int level,int group){
        this.name = name;
        this.code = code;
        this.level = level;
        this.group = group;
    }

    public String getCode() {
        return code;
    }

    public int getGroup() {
        return group;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
