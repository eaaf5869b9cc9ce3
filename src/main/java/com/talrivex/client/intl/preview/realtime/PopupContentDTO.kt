/*
 * A serializable set of display settings for one popup. It holds texts, a link, and styling values
 * for buttons, the countdown, images and coupons, all kept as strings, along with integer type
 * codes. It has no logic: values are only stored, so parsing colors or links is left to callers.
 */
package com.talrivex.client.intl.preview.realtime

import java.io.Serializable

class PopupContentDTO : Serializable {
    /**
     * The fields popupType, positionCode and proposalNo also appear on OrderDetainPopInfo, and
     * nothing here keeps the two copies in step.
     */
    var popupType = 0

    var showType = 0

    var positionCode = 0

    //弹窗标题
    var title: String? = ""

    //引导点击文字
    var linkTitle: String? = ""

    //强推链接地址
    var link: String? = ""

    //消失方式
    var closeShowType = 0

    //当前是否弹出/消失规则
    var actionCondition: String? = ""

    /**
     * actionType is the only integer in this class that starts at 1; every other integer starts at
     * 0.
     */
    var actionType = 1

    var linkType = 0

    //弹窗链接跳转条件
    var linkCondition: String? = ""

    //实际点击展示情况
    var clickCondition: String? = ""

    var tacticId = 0

    var btnDisplayType = 0

    //按钮1图片地址
    var yesBtnImage: String? = ""

    //按钮2图片地址
    var noBtnImage: String? = ""

    //按钮1背景色
    var yesBtnBgColor: String? = ""

    //按钮1边框颜色
    var yesBtnBorderColor: String? = ""

    //按钮1文字颜色
    var yesBtnTextColor: String? = ""

    //按钮1文字内容
    var yesBtnText: String? = ""

    //按钮2背景色
    var noBtnBgColor: String? = ""

    //按钮2边框色
    var noBtnBorderColor: String? = ""

    //按钮2文字颜色
    var noBtnTextColor: String? = ""

    //按钮2文字内容
    var noBtnText: String? = ""

    //倒计时背景颜色
    var countdownColor: String? = ""

    //倒计时文字颜色
    var countdownTextColor: String? = ""

    //倒计时数字颜色
    var countdownNumColor: String? = ""

    //头部背景图
    var headImage: String? = ""

    //尾部背景图
    var tailImage: String? = ""

    var showImage: String? = ""

    //推送方案ID
    var proposalNo: String? = ""

    var autoBgImage: String? = ""
    var couponTemplateImage: String? = ""
    var couponLableColor: String? = ""
    var couponBgColor: String? = ""
    var couponFontColor: String? = ""
    var couponAmountColor: String? = ""
    var couponTitleColor: String? = ""
    var couponDateColor: String? = ""
}
