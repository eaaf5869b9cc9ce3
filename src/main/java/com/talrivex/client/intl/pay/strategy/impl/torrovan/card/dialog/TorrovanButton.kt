/*
 * A pay button with three states. It stacks a normal, a loading and a success layout in one
 * FrameLayout and shows only the layout that matches currentState (0, 1 or 2). Clicks on the
 * normal layout's container go to a TorrovanButtonClickListener built with this button. setBtnBg
 * switches that container between blue and grey backgrounds, and setAmount writes into the tips
 * text of the same layout.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog

import com.lorsalin.lib.lki18n.LKI18nKit
import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talrivex.client.i.R
import app.text.ApplicationHolder

open class TorrovanButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    interface ActionListener {
        fun onAction()
    }

    private lateinit var buttonContainer: LinearLayout
    private lateinit var tipsText: TextView
    @JvmField
    internal var listener: ActionListener? = null
    @JvmField
    internal var selected = false
    private var currentState = 0 // 0: NORMAL, 1: LOADING, 2: SUCCESS

    // 三套布局
    private var normalView: View? = null
    private var loadingView: View? = null
    private var successView: View? = null

    init {
        // 加载普通按钮布局
        normalView = inflateLayout(R.layout.pay_layout_state_normal)

        // Assigns the lateinit buttonContainer and tipsText that setBtnBg and setAmount later use.
        normalView!!.let { view ->
            buttonContainer = view.findViewById(R.id.ll_btn_container)
            tipsText = view.findViewById(R.id.tv_tips_commit)

            buttonContainer.setOnClickListener(TorrovanButtonClickListener(this))
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }


        // 加载loading布局
        loadingView = inflateLayout( R.layout.pay_layout_state_loading).also {
            it.findViewById<TextView>(R.id.tv_loading).text = LKI18nKit.getString("pay_torrovan_card_pay_processing", "----")
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        // 加载success布局
        successView = inflateLayout( R.layout.pay_layout_state_success).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        // Applies state 0 so that only the normal layout shows after construction; otherwise all
        // three would be visible, stacked in the order they were added.
        updateStateViews()
    }


    /**
     * Inflates with a null parent, so the layout params of the XML root are not applied; the
     * MATCH_PARENT params passed to addView are used instead.
     */
    fun inflateLayout(layoutId: Int): View {
        return View.inflate(context, layoutId, null)
    }

    /**
     * If ApplicationHolder.application is null, it is first filled reflectively from
     * ActivityThread.currentApplication, and then the drawable is loaded from that application
     * context.
     */
    fun setBtnBg(isBlue: Boolean) {
        selected = isBlue
        if (ApplicationHolder.application == null) {
            try {
                ApplicationHolder.application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null) as Application
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        buttonContainer.background =
            ContextCompat.getDrawable(
                ApplicationHolder.application as Context,
                if (isBlue) R.drawable.pay_2c2p_bg_blue_btn else R.drawable.pay_2c2p_bg_grey_btn
            )
    }


    fun setAmount(amount: String?) {

        tipsText.text = amount
    }


    fun getCurrentState(): Int {
        return currentState
    }

    /**
     * Changes view visibility right away, so it has to be called on the main thread.
     */
    fun setCurrentState(state: Int) {
        currentState = state
        updateStateViews()
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    /**
     * Each layout is visible only when currentState equals its index. For example, state 1 shows
     * loading and hides the other two, while any value outside 0 to 2 hides all three.
     */
    private fun updateStateViews() {
        normalView?.visibility = if (currentState == 0) View.VISIBLE else View.GONE
        loadingView?.visibility = if (currentState == 1) View.VISIBLE else View.GONE
        successView?.visibility = if (currentState == 2) View.VISIBLE else View.GONE
    }
}
