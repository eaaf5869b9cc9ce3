/*
 * Describes one first-level menu category as a three-level tree: the category holds second-level
 * groups in twoLevelMenuList, and each group holds its ProductBean items in threeLevelMenuList.
 * Every nested type is a static holder of public fields with no behaviour.
 */
package com.talrivex.client.intl.menu.product.bean;

import java.io.Serializable;
import java.util.List;

public class ProductListBean implements Serializable {


    //id
    public String kindId;
    //名称
    public String kindName;
    //描述
    public String kindDesc;

    //顺序；idx
    public int rightPosition;


    //一级分类推荐标签
    public OneTagInfo oneTagInfo;

    //一级菜品背景色，
    public String productBgColor;

    //   二级菜品分类
    public List<TwoLevelMenu> twoLevelMenuList;

    //商品列表广告位
    public OneAdvertBanner oneAdvertBanner;


    public static class OneTagInfo implements Serializable {
        //类型
        public int type;

        public String name;
        public String imageUrl;

        public String bgColor;
        public String nameColor;
    }


    public static class TwoLevelMenu implements Serializable {

        //排序
        public String sortId;
        //id
        public String twoKindId;

        //名称
        public String twoKindName;
        //描述
        public String twoKindDesc;
        //商品数量
        public int twoKindNumber;
        //位移
        public int productPosition;
        //详细商品
        public List<ProductBean> threeLevelMenuList;

    }

    public static class OneAdvertBanner implements Serializable {
        public String imgUrl;
        public String jumpLink;
        public int needLogin;
    }


}
