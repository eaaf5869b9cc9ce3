/*
 * Bottom sheet that displays a submitted order rating: its level, labels, remark, photos and any
 * customer-service reply. data must be assigned before setupView runs. Sections whose data is
 * absent keep the layout's default visibility.
 */
package app.rate

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.databinding.DialogRateShowBinding
import com.talrivex.client.intl.order.detail.store.rate.OrderRateBean
import app.dialog2.BaseBottomSheetDialog
import app.order.store.RateLabelAdapter
import app.util.DensityUtils
import android.graphics.drawable.Drawable

class RateDialogFragment : BaseBottomSheetDialog(R.layout.dialog_rate_show) {

	/**
	 * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
	 */
	lateinit var data: OrderRateBean
	lateinit var binding: DialogRateShowBinding
	lateinit var adapter: RateLabelAdapter

	override fun setupView(view: View) {
		this.binding = DialogRateShowBinding.bind(view)

		val flexLayoutManager = FlexboxLayoutManager(this.requireContext())
		// In flexbox constants, 0 is a row direction and 2 centres labels on each wrapped line.
		flexLayoutManager.flexDirection = 0
		flexLayoutManager.justifyContent = 2
		flexLayoutManager.flexWrap = FlexWrap.WRAP
		this.binding.rateLabelRecycler.layoutManager = flexLayoutManager
		this.adapter = RateLabelAdapter(this.requireContext())
		this.binding.rateLabelRecycler.adapter = this.adapter

		val labels = this.data.labels
		// Null labels skip the block, but an empty list still makes the recycler visible.
		if (labels != null) {
			this.binding.rateLabelRecycler.visibility = View.VISIBLE
			this.adapter.labels.clear()
			this.adapter.labels.addAll(labels)
			this.adapter.notifyDataSetChanged()
		}

		this.binding.rateLevel.setBackgroundResource(
			if (this.data.level != 1) R.drawable.rate_unhappy_check
			else R.drawable.rate_happy_check
		)
		this.binding.rateLevelText.text = this.data.levelName
		val remark = this.data.remark
		if (remark != null) {
			this.binding.rateRemark.visibility = View.VISIBLE
			this.binding.rateRemark.text = remark
		}

		val images = this.data.images
		if(images != null) {
			// Each photo becomes an 80dp square card with 12dp corners and a 10dp end margin.
			// Three photos take 3 × (80 + 10) = 270dp. Cards are appended without clearing, so a
			// repeated setupView adds duplicates.
			for (image in images) {
				val cardView = CardView(this.requireContext(), null)
				cardView.radius = DensityUtils.dpToPx(requireContext(), 12f).toFloat()
				val lp = LinearLayout.LayoutParams(
					DensityUtils.dpToPx(requireContext(), 80f),
					DensityUtils.dpToPx(requireContext(), 80f)
				)
				lp.marginEnd = DensityUtils.dpToPx(requireContext(), 10f)
				cardView.cardElevation = 0f
				cardView.layoutParams = lp
				val iv = ImageView(this.context)
				iv.scaleType = ImageView.ScaleType.CENTER_CROP
				val request: RequestBuilder<Drawable> = Glide.with(this).load(image)
				request.into(iv)
				cardView.addView(iv)
				this.binding.ratePicImage.addView(cardView)
			}
		}

		this.binding.rateEditClose.setOnClickListener(RateDialogCloseListener(this))

		//客服回复
		val customerReply = this.data.customerReply
		// An empty reply is treated like null and keeps the section hidden.
		if (customerReply != null && customerReply.isNotEmpty()) {
			this.binding.customerServiceView.visibility = View.VISIBLE
			this.binding.customerServiceText.text = customerReply
		}
	}

	companion object {

		const val defaultFlag = 0
	}
}
