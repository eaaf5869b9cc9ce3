/*
 * Holds one product's display fields and price fields as public mutable values with no behaviour;
 * callers read and fill them directly, and productTagList keeps the labels shown on the product.
 */
package com.talrivex.client.intl.menu.product.bean;

import com.talrivex.client.intl.common.sugar.SugarLevelObj;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {
    //spu编号
    public String spuCode;
    //商品类型
    public int    productType;
    //商品名称
    public String name;
    //商品默认图
    public String defaultPicUrl;
    //商品标签列表
    public List<TagListBean> productTagList;
    //最大售卖数量
    public int maxAmount;
    //商品背景色
    public String productBgColor;
    //标题
    public String title;
    //加入购物车后的展示日期
    public String comboTimeDesc;
    //标题字体色
    public String titleColor;
    //甜度标签
    public SugarLevelObj sugarTag;
    //原价
    public double initialPrice;
    //最低折扣价
    public double discountPrice;
    //折扣文案
    public String discountStr;
    //币种
    public String currency = "";


    /**
     * Static nested, so a tag carries no hidden reference to a ProductBean and can be created and
     * serialized on its own.
     */
    public static class TagListBean implements Serializable {
        //标签名称
        public String content;
        //标签文字颜色（示例：#FFFFFF）
        public String textColor;
        //标签底色（示例：#FFFFFF）
        public String bgColor;
        //边框颜色（示例：#FFFFFF）
        public String lineColor;
        public int pictureWidth;
        public int pictureHeight;
        public String pictureUrl;
        public String color;
    }
}
