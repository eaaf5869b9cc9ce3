/*
 * Title bar layout whose child views are looked up by id in onFinishInflate and then shown, hidden
 * or filled by the public setters. The constructor reads the system status bar height into a
 * static field and sets up a default back action. onFinishInflate then sizes the status spacer
 * from that height and attaches the back action. The setters use the looked-up fields without null
 * checks, except setTitleRightDrawable, so they are for use after inflation.
 */
package com.lorsalin.lib.lkwebkit.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import click.ClickUtils;

import com.talrivex.client.i.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <p>Description: luck基本标题栏 包含返回键 通过动态设置控制显示内容
 */
public class LuckBaseTitleView extends ConstraintLayout {
    public TextView leftText;
    public ImageView backImage;
    public ImageView titleRightImage;
    public TextView titleText;
    public TextView rightParentText;
    public View statusView;
    public View titleLine;
    public FrameLayout rightArrowContainer;

    /**
     * Holds the current back action: the constructor's default until setOnBackListener replaces
     * it.
     */
    public View.OnClickListener backClickListener;
    /**
     * Static, so every instance shares it and each constructor rewrites it. It stays 0 when
     * getIdentifier finds no framework "status_bar_height" dimen.
     */
    public static int statusBarHeight;

    //头部右侧通知提示
    public TextView msgDot;
    public RelativeLayout notificationLayout;
    public ImageView arrowImage;

    public LuckBaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The default ignores clicks that ClickUtils reports as too fast and otherwise calls
        // onBackPressed on a hosting Activity. The Sensors tracking call runs on every click, fast
        // or not.
        this.backClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                if (!ClickUtils.isFastClick()) {
                    Context context = view.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        Context context2 = this.getContext();
        int identifier = context2.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = identifier > 0 ? context2.getResources().getDimensionPixelSize(identifier) : 0;
    }

    public void setTitleText(String title) {
        this.titleText.setText( title );
    }
    public TextView getTitleTV() {
        return this.titleText;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.backImage = (ImageView) this.findViewById( R.id.luck_base_title_back );
        this.arrowImage = (ImageView) this.findViewById( R.id.luck_base_title_arrow );
        this.titleRightImage = (ImageView) this.findViewById( R.id.luck_base_title_right_iv );
        this.leftText = this.findViewById( R.id.tv_luck_base_title_left_tv );
        this.msgDot = this.findViewById( R.id.iv_unread_msg_dot );
        this.notificationLayout = this.findViewById( R.id.luck_base_rl_notif );
        this.titleText = (TextView) this.findViewById( R.id.luck_base_title_tv );
        this.rightParentText =  this.findViewById( R.id.luck_base_title_right_parent_tv );
        this.titleLine = this.findViewById( R.id.luck_base_title_line );
        this.statusView = this.findViewById( R.id.luck_base_title_status_view );
        this.rightArrowContainer = (FrameLayout) this.findViewById( R.id.fl_titleRightArrowContainer );
        // The spacer height is set to the status bar height, 0 if the lookup failed. The spacer is
        // then shown only on API 23 and above and is GONE below that, so older devices get no top
        // gap.
        if (statusBarHeight >= 0) {
            ViewGroup.LayoutParams layoutParams = this.statusView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            this.statusView.setLayoutParams( layoutParams );
        }
        this.statusView.setVisibility( Build.VERSION.SDK_INT >= 23 ? View.VISIBLE : View.GONE );
        this.backImage.setOnClickListener( backClickListener );
    }

    public void setArrowVisibility(int mode) {
        this.arrowImage.setVisibility( mode );
    }

    public void setBackBtnImage(int resId) {
        this.backImage.setImageResource( resId );
    }

    public void setBackImage(int resId) {
        this.backImage.setImageResource( resId );
    }

    /**
     * Zero hides the badge with INVISIBLE, keeping its layout space. Any other value, negative
     * ones included, is shown as its decimal text, so 3 shows "3".
     */
    public void setMsgHot(int hotNums) {
        if (hotNums == 0) {
            this.msgDot.setVisibility( View.INVISIBLE );
        } else {
            this.msgDot.setVisibility( View.VISIBLE );
            this.msgDot.setText( String.valueOf( hotNums ) );
        }
    }

    /**
     * 设置头部右侧消息通知是否显示
     */
    public void setNotificationShow(boolean visible){
        notificationLayout.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
    }

    /**
     * The new listener replaces the default fast-click guard and the onBackPressed call, unless it
     * does the same itself.
     */
    public void setOnBackListener(View.OnClickListener listener) {
        this.backClickListener = listener;
        this.backImage.setOnClickListener( this.backClickListener );
    }

    public void setOnRightParentTextListener(View.OnClickListener listener) {
        this.rightParentText.setOnClickListener( listener );
    }

    /**
     * The title text and the right arrow container share one listener, so a tap on either does the
     * same thing.
     */
    public void setOnTitleClickListener(View.OnClickListener listener) {
        this.titleText.setOnClickListener( listener );
        this.rightArrowContainer.setOnClickListener( listener );
    }



    public void setRightParentImage(int drawableId) {
        this.rightParentText.setVisibility( View.VISIBLE );
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size before it is placed to the right of the text.
        Drawable drawable = this.getResources().getDrawable( drawableId );
        drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
        this.rightParentText.setCompoundDrawables( null, null, drawable, null );
    }

    /**
     * Sets the same listener slot as setOnRightParentTextListener, so whichever is called last
     * takes effect.
     */
    public void setRightParentImageClickListener(View.OnClickListener listener) {
        this.rightParentText.setOnClickListener( listener );
    }

    public void setRightParentText(int strID) {
        this.rightParentText.setVisibility( View.VISIBLE );
        this.rightParentText.setText( strID );
    }

    public void setRightParentText(String name) {
        this.rightParentText.setVisibility( View.VISIBLE );
        this.rightParentText.setText( name );
    }

    public void setRightParentTextSise(int sizeId) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension resource is applied as whole
        // pixels; a 14sp dimen at scale 2 gives 28 px.
        this.rightParentText.setTextSize( 0, (float) this.getResources().getDimensionPixelSize( sizeId ) );
    }

    public void setRightParentVisibility(int mod) {
        this.rightParentText.setVisibility( (int) mod );
    }

    public void setTitleMax(int maxEms) {
        this.titleText.setMaxEms( maxEms );
    }

    public void setTitleRightDrawable(int drawableId) {
        // Returns without change when the title view has not been looked up yet.
        if (this.titleText == null) {
            return;
        }
        Drawable drawable = this.getResources().getDrawable( drawableId );
        this.titleText.setCompoundDrawablesWithIntrinsicBounds( null, null, drawable, null );
    }

    public void setTitleRightImage(int resId) {
        this.titleRightImage.setVisibility( View.VISIBLE );
        this.titleRightImage.setImageResource( resId );
    }

    public void setTitleRightImage(Bitmap bitmap) {
        this.titleRightImage.setVisibility( View.VISIBLE );
        this.titleRightImage.setImageBitmap( bitmap );
        // Unlike the resource overload, this one also clears any click listener on the image.
        this.titleRightImage.setOnClickListener( null );
    }

    public void setTitleText(int strId) {
        this.titleText.setText( strId );
    }

    public void setTitleTextSize(int sizeId) {
        // Also in pixels through unit 0, but getDimension keeps the fractional value, while
        // setRightParentTextSise rounds to whole pixels.
        this.titleText.setTextSize( 0, this.getResources().getDimension( sizeId ) );
    }

    public void setTopSystemStatus(int mod) {
        this.statusView.setVisibility( mod );
    }
}
