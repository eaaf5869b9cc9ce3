/*
 * Places child views in rows, left to right, wrapping to a new row when the next child plus its
 * horizontal margins would pass the container width. onMeasure sizes the container by that row
 * rule, and onLayout then positions children from the sizes measured there. Both methods cast each
 * child's params to MarginLayoutParams, which the two layout-params factories provide.
 */
package com.talrivex.client.intl.menu.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局，支持子 View 的 margin，一行放不下时换行
 */
public class FlowTagLayout extends ViewGroup {
    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected final LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth(); // 容器宽的大小

        int cCount = getChildCount();
        int cLeft = 0;
        //当前行的顶部偏移
        int mHeight = 0;

        View cView;
        for (int i = 0; i < cCount; i++) {
            cView = getChildAt(i);
            // A GONE child gets no bounds and does not move cLeft, so it leaves no gap in the row.
            if (cView.getVisibility() == View.GONE) continue;
            int cWidth = cView.getMeasuredWidth();
            int cHeight = cView.getMeasuredHeight();
            //margin
            MarginLayoutParams cParams = (MarginLayoutParams) cView.getLayoutParams();

            // Example: width 300, cLeft 250, and a 60-wide child with 5 left and 5 right margin
            // give 255 + 60 + 5 = 320 > 300, so the child starts a new row at x 5.
            int cl = cLeft + cParams.leftMargin;
            //是否换行
            if (cl + cWidth + cParams.rightMargin > width) {
                //换行
                cLeft = 0;
                // The top offset grows by the wrapping child's own margin box: top margin + height
                // + bottom margin.
                mHeight = mHeight + cParams.topMargin + cHeight + cParams.bottomMargin;
            }
            //修改坐标
            cl = cLeft + cParams.leftMargin;
            int cTop = mHeight + cParams.topMargin;

            int cr = cl + cWidth;
            int cb = cTop + cHeight;
            cView.layout(cl, cTop, cr, cb);

            //为下一个 view计算坐标
            cLeft = cLeft + cParams.leftMargin
                    + cWidth
                    + cParams.rightMargin;
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size, which the loop replaces whenever there is at least one child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sHeight = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        //单行的 宽和高
        int lWidth = 0;
        int lHeight = 0;
        //总高度与宽度
        int mHeight = 0;
        int mWidth = 0;
        int cCount = getChildCount();
        View cView;
        for (int i = 0; i < cCount; i++) {
            cView = getChildAt(i);
            // measureChild applies the container's padding but not the child's margins, which are
            // added separately below.
            measureChild(cView, widthMeasureSpec, heightMeasureSpec);
            int cWidth = cView.getMeasuredWidth();
            int cHeight = cView.getMeasuredHeight();

            //margin
            MarginLayoutParams cParams = (MarginLayoutParams) cView.getLayoutParams();

            int cMarginWidth = cWidth + cParams.leftMargin + cParams.rightMargin;
            int cMarginHeight = cHeight + cParams.topMargin + cParams.bottomMargin;

            if (lWidth + cMarginWidth > sWidth) {
                //这一行满了
                mWidth = Math.max(lWidth, cMarginWidth);
                //开启新行，与 onLayout 一致按换行的子 View 高度累加
                mHeight += cMarginHeight;
                lWidth = cMarginWidth;
                lHeight = cMarginHeight;
            } else {
                lHeight = Math.max(lHeight, cMarginHeight);
                lWidth = lWidth + cMarginWidth;
            }
            //最后一个
            if (i == cCount - 1) {
                mWidth = Math.max(lWidth, mWidth);
                mHeight += lHeight;
            }

            // EXACTLY specs keep the given size; otherwise the computed totals are used. This runs
            // on each pass of the loop, so the last child's pass decides the result.
            setMeasuredDimension(
                    wMode == MeasureSpec.EXACTLY ? sWidth : mWidth,
                    hMode == MeasureSpec.EXACTLY ? sHeight : mHeight);
        }

    }

}
