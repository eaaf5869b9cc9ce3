/*
 * Binds one MemberInfo to a member card: colors, background, level name, expiry, tag, growth
 * points, tip and benefit text. The info is kept so recover can bind it again. createProgress
 * rebuilds a level progress bar inside a ConstraintLayout on every call. Its child views reference
 * each other by id, and it passes the matched level, progress fraction, theme color and icon
 * through fields on MemberLevelResources. The level loop writes those fields and the later steps
 * read them, so the loop must run first.
 */
package com.talrivex.client.intl.mine.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.talrivex.client.i.R
import com.talrivex.client.intl.mine.bean.MemberBarLevelList
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.mine.databinding.ViewMineVipBinding
import com.lorsalin.lib.lki18n.LKI18nKit

import java.text.SimpleDateFormat
import java.util.Locale

import account.AccountManager

import app.ui.MemberBenefitClickListener
import app.ui.MemberLevelResources
import app.ui.MemberCardClickListener

import app.text.ShapeBackgrounds
import app.text.loadImageWithPlaceholder

import app.util.DensityUtils

import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class MineVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    lateinit var binding: ViewMineVipBinding
    init {
        binding = ViewMineVipBinding.inflate(LayoutInflater.from(this.context),this,true)
        // The arrow is a glyph from a font asset, which lets setMemberInfo color it like text.
        binding.arrowRight.typeface = Typeface.createFromAsset(context.assets, "arrow_right.ttf")
    }

    /**
     * Stays null until the first setMemberInfo, and until then recover does nothing.
     */
    private var memberInfo: MemberInfo? = null

    /** Binds the last member info again, now in the logged-out form (no arrow, the card's tip). */
    fun recover() {
        memberInfo?.let { setMemberInfo(it) }
    }

    /**
     * The expiry, growth points, tip text and progress bar change only when info has them, so
     * their earlier values stay if a later info lacks them.
     */
    fun setMemberInfo(info: MemberInfo){
        memberInfo = info
        binding.memberTime.alpha = 0.7f
        // One color tints every text, the arrow and the tag: the card's color, or dark gray if it
        // has none; Color.parseColor throws on a string it cannot read.
        val mTextColor = info.card?.levelNameColor ?: "#333333"
        binding.memberName.setTextColor(Color.parseColor(mTextColor))
        binding.memberTime.setTextColor(Color.parseColor(mTextColor))
        binding.memberBenefits.setTextColor(Color.parseColor(mTextColor))
        binding.arrowRight.setTextColor(Color.parseColor(mTextColor))

        val mImgUrl = info.card?.cardImage ?: ""
        binding.memberBg.loadImageWithPlaceholder(mImgUrl,R.drawable.member_bg)

        binding.memberBg.setOnClickListener(MemberCardClickListener(info, this))

        binding.memberName.text =  info.card?.levelName
        if(info.card?.expireDate != null){
            binding.memberTime.visibility = visibility
            try {
                // The formatted date fills the localized account_member_time template, and any
                // exception leaves the old expiry text in place.
                binding.memberTime.text = LKI18nKit.getInstance().doGetString("account_member_time", "----",dateFormat.format(info.card?.expireDate!!))
            } catch (e: Exception) {
            }
        }
        // The tag shows only when it is non-empty, outlined in the text color; otherwise it is
        // removed from the layout.
        if (info.card?.tag?.isNotEmpty() == true) {
            binding.vipTag.visibility = visibility
            binding.vipTag.setTextColor(Color.parseColor(mTextColor))
            binding.vipTag.text = info.card?.tag
            ShapeBackgrounds.setStrokeBackground(
                binding.vipTag,
                DensityUtils.dpToPxFloat(3F),
                Color.parseColor(mTextColor),
                DensityUtils.dpToPxFloat(1F),
                null)
        } else {
            binding.vipTag.visibility = View.GONE
        }
        info.growthPoint?.let {
            // Trailing zeros are dropped without scientific notation, so 100.0 becomes "100" and
            // 12.50 becomes "12.5".
            binding.memberIntegral.text = it.toBigDecimal().stripTrailingZeros().toPlainString()
        }
        info.barLinkName?.let {
            binding.memberTipText.text = it
        }
        binding.memberTipText.setOnClickListener(MemberBenefitClickListener(info, this))
        info.barLevelList?.let {
            // A missing levelCode is passed as empty text and matches no level unless a level's
            // code is also empty.
            createProgress(context,binding.memberProgressBar ,info.levelCode ?: "", it)
        }

        // Logged-in users get the arrow and the benefit button label, and logged-out users get the
        // card's tip with no arrow.
        if(AccountManager.getInstance().isLoggedIn()){
            binding.arrowRight.visibility = View.VISIBLE
            binding.memberBenefits.text =  info.card?.benefitBtnName
        } else {
            binding.arrowRight.visibility = View.GONE
            binding.memberBenefits.text =  info.card?.tip
        }
    }

    /**
     * Lays out, in list order, a gray baseline with one 6dp dot and one label per level, a colored
     * line up to a 1dp progress point, and an icon centered on that point. The matched level's
     * percent sets where the point sits between its dot and the next dot: index 1 at 40 percent
     * puts the point 40% of the way from dot 1 to dot 2.
     */
    fun createProgress(context: Context, root: ConstraintLayout, levelCode: String, list: List<MemberBarLevelList>) {

        var radius = 0f

        // Clearing first stops repeated binds from stacking views that share the same ids.
        root.removeAllViews()

        //进度条基线
        val chartView = View(context)
        chartView.id = R.string.member_level_basic_line
        val chartLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPxFloat(4F).toInt())
        chartLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        chartLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        // The baseline centers vertically on the icon, which is added later; ConstraintLayout
        // resolves ids at layout time, so the order of addView does not matter here.
        chartLayoutParams.topToTop = R.string.member_level_cup
        chartLayoutParams.bottomToBottom = R.string.member_level_cup
        chartLayoutParams.leftMargin = DensityUtils.dpToPxFloat(16F).toInt()
        chartLayoutParams.rightMargin = DensityUtils.dpToPxFloat(16F).toInt()
        chartView.layoutParams = chartLayoutParams

        radius = DensityUtils.dpToPxFloat(3F)
        setRoundBackground(chartView, radius, MemberLevelResources.grayColor)
        root.addView(chartView)

        //进度条进阶线
        val chartPointView = View(context)
        // With zero width and both sides constrained, this line stretches from the baseline's left
        // edge to the progress point.
        val chartPointLayoutParams = ConstraintLayout.LayoutParams(0, DensityUtils.dpToPx(4))
        chartPointLayoutParams.leftToLeft = R.string.member_level_basic_line
        chartPointLayoutParams.topToTop = R.string.member_level_basic_line
        chartPointLayoutParams.bottomToBottom = R.string.member_level_basic_line
        chartPointLayoutParams.rightToRight = R.string.member_level_cup_point
        chartPointView.layoutParams = chartPointLayoutParams
        root.addView(chartPointView)


        // With no matching level, pendingLevel stays -1; themeColorHex and defaultLabel are not
        // reset, so they keep values from an earlier call.
        MemberLevelResources.pendingLevel = -1
        MemberLevelResources.progressScale = 0f
        list.forEachIndexed { index, item ->
            if(levelCode == item.levelCode){
                item.barColor?.let {
                    MemberLevelResources.themeColorHex = it
                }
                MemberLevelResources.defaultLabel = item.barIcon
                MemberLevelResources.pendingLevel = index
                // The percent defaults to 0 and is capped at 90, so 95 gives a scale of 0.9.
                var c = item.percent ?: 0
                if(c > 90){
                    c = 90
                }
                MemberLevelResources.progressScale = c.toFloat() / 100
            }
            val basicPoint = View(context)
            // Ids come from MemberLevelResources by index, so a dot can name its neighbours before
            // those views are added.
            basicPoint.id = MemberLevelResources.getBasicPointResId(context,index)
            val basicPointLayoutParams = ConstraintLayout.LayoutParams(DensityUtils.dpToPx(6), DensityUtils.dpToPx(6))
            radius = DensityUtils.dpToPxFloat(3F)
            setRoundBackground(basicPoint, radius, MemberLevelResources.grayColor)

            val currentView = TextView(context)
            currentView.text =  item.levelName
            currentView.id = MemberLevelResources.getLevelNameResId(context,index)
            currentView.textSize = 12F
            currentView.setTextColor(Color.parseColor("#333333"))
            currentView.alpha = 0.6F
            val chartLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

            // The first dot heads a chain with style 1 (spread inside), so the end dots sit at the
            // line's ends and the dots between them spread evenly; its label is left-aligned to
            // the dot.
            if (index == 0) {//第一个
                basicPointLayoutParams.leftToLeft = R.string.member_level_basic_line
                basicPointLayoutParams.rightToLeft = MemberLevelResources.getBasicPointResId(context,index + 1)
                basicPointLayoutParams.horizontalChainStyle = 1

                chartLayoutParams.leftToLeft = MemberLevelResources.getBasicPointResId(context,index)
            } else if (index == list.size - 1) { //最后一个
                // The last dot closes the chain at the baseline's right edge, and its label is
                // right-aligned to it.
                basicPointLayoutParams.rightToRight = R.string.member_level_basic_line
                basicPointLayoutParams.leftToRight = MemberLevelResources.getBasicPointResId(context,index - 1)
                chartLayoutParams.rightToRight = MemberLevelResources.getBasicPointResId(context,index)
            } else {
                basicPointLayoutParams.leftToRight = MemberLevelResources.getBasicPointResId(context,index - 1)
                basicPointLayoutParams.rightToLeft = MemberLevelResources.getBasicPointResId(context,index + 1)
                // Middle labels are centered on their dot.
                chartLayoutParams.leftToLeft = MemberLevelResources.getBasicPointResId(context,index)
                chartLayoutParams.rightToRight = MemberLevelResources.getBasicPointResId(context,index)
            }
            basicPointLayoutParams.topToTop = R.string.member_level_basic_line
            basicPointLayoutParams.bottomToBottom = R.string.member_level_basic_line
            basicPoint.layoutParams = basicPointLayoutParams
            root.addView(basicPoint)

            // Labels sit at the parent's bottom, while the dots center on the baseline.
            chartLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            currentView.layoutParams = chartLayoutParams
            root.addView(currentView)
        }

        //进阶点
        val chartPointLineView = View(context)
        chartPointLineView.id = R.string.member_level_cup_point
        val chartPointLineLayoutParams = ConstraintLayout.LayoutParams(DensityUtils.dpToPx(1), DensityUtils.dpToPx(1))

        chartPointLineView.layoutParams = chartPointLineLayoutParams
        // With no match the point falls back to dot 0 with bias 0; on the last level both sides
        // attach to that same dot.
        val currentIndex = MemberLevelResources.pendingLevel.coerceAtLeast(0)
        chartPointLineLayoutParams.leftToRight = MemberLevelResources.getBasicPointResId(context, currentIndex)
        chartPointLineLayoutParams.rightToLeft = MemberLevelResources.getBasicPointResId(context,if (currentIndex == list.size - 1) currentIndex else currentIndex + 1)
        // The bias places the point within the gap between the two dots it is attached to.
        chartPointLineLayoutParams.horizontalBias = MemberLevelResources.progressScale
        chartPointLineLayoutParams.topToTop = R.string.member_level_basic_line
        chartPointLineLayoutParams.bottomToBottom = R.string.member_level_basic_line
        root.addView(chartPointLineView)

        //奖杯
        val memberIcon = ImageView(context)
        memberIcon.id = R.string.member_level_cup
        // Loads the matched level's icon, or whatever an earlier call left in defaultLabel.
        memberIcon.loadImageWithPlaceholder(MemberLevelResources.defaultLabel,R.drawable.mine_member_level_point,)

        val memberIconLayoutParams = ConstraintLayout.LayoutParams(DensityUtils.dpToPxFloat(24F).toInt(), DensityUtils.dpToPxFloat(24F).toInt())
        memberIcon.layoutParams = memberIconLayoutParams
        // Centering the 24dp icon on the progress point makes it move with progress.
        memberIconLayoutParams.leftToLeft = R.string.member_level_cup_point
        memberIconLayoutParams.rightToRight = R.string.member_level_cup_point
        memberIconLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        root.addView(memberIcon)

        val currentI = MemberLevelResources.pendingLevel
        // Colors dots 0 through the matched index, so a match at index 2 colors three dots; the
        // loop must have added them already.
        if(currentI >= 0) {
            for (i in 0..currentI) {
                val dotView = root.getViewById(MemberLevelResources.getBasicPointResId(context,i))
                radius = DensityUtils.dpToPxFloat(3F)
                setRoundBackground(dotView, radius, Color.parseColor(MemberLevelResources.themeColorHex))
            }
        }

        // Only the matched level's label rises from 0.6 to full opacity.
        val tipView = if (currentI >= 0) root.findViewById<TextView?>(MemberLevelResources.getLevelNameResId(context,currentI)) else null
        tipView?.alpha = 1F

        radius = DensityUtils.dpToPxFloat(3F)
        // The progress line is tinted last, with the theme color the loop may have set.
        setRoundBackground(chartPointView, radius, Color.parseColor(MemberLevelResources.themeColorHex))
    }

    // Gives the view a filled background with rounded corners, tinted when a color is given
    private fun setRoundBackground(view: View, radius: Float, color: Number?) {
        // A 3dp corner radius on a 6dp dot makes it a circle.
        val shapeModel = ShapeAppearanceModel.Builder().apply {
            setAllCorners(RoundedCornerTreatment())
            setAllCornerSizes(radius)
        }.build()
        val drawable = MaterialShapeDrawable(shapeModel)
        if (color != null) {
            drawable.setTint(color.toInt())
        }
        drawable.setPaintStyle(Paint.Style.FILL)
        view.background = drawable
    }


    companion object{


        private const val defaultFlag = 0
    }
}
