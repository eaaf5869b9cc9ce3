/*
 * Shows a home-feed cell with a top image banner. onCreateViewHolder inflates the banner layout
 * into a BannerViewHolder, which finds the ImageBanner and sets its indicator margins once. On
 * each bind, onBindViewHolder builds a URL list and a matching content list from a
 * TopBannerDataObj's position content. It hands both lists, with the item, to a new
 * BannerImageAdapter2. The holder and item are cast without checks, so only a BannerViewHolder and
 * a TopBannerDataObj may reach bind.
 */
package com.talrivex.client.intl.home.cells

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.home.BannerImageAdapter2
import com.talrivex.client.i.R
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.ui.ImageBanner
import com.youth.banner.config.IndicatorConfig
import java.io.Serializable
import itemview.BaseViewAdapter

class HomeTopBannerDelegate : BaseViewAdapter() {

    class BannerViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView) {
            banner = itemView.findViewById<View>(R.id.home_top_banner) as ImageBanner
            // This is 156 dp in pixels, rounded. At density 2.0 it is 156 * 2 + 0.5 = 312.5, which
            // truncates to 312.
            val padding = (156 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            //设置指示器边距
            banner.setIndicatorMargins(BannerIndicatorMargins(padding))
        }

        val banner: ImageBanner

        private class BannerIndicatorMargins : IndicatorConfig.Margins {
            constructor(padding: Int) : super(padding) {
            }
        }

    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val viewV = inflater.inflate(R.layout.home_top_banner, parent, false)
        return BannerViewHolder(viewV)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val bannerHolder = holder as BannerViewHolder
        val topBannerDataObj = item as TopBannerDataObj
        // Entries with a null or empty hoverContentUrl are dropped from both lists, and a null data
        // or list gives an empty list, so URL and content positions line up.
        val bannerUrlList =  topBannerDataObj.data?.positionContentList?.map {
            it.hoverContentUrl?:""
        }?.filter {
            it.isNotEmpty()
        }?:emptyList()
        // Unlike the URL list, this stays null when data or its list is null.
        val displayContent =  topBannerDataObj.data?.positionContentList?.filter { !it.hoverContentUrl.isNullOrEmpty() }

        bannerHolder.banner.let{

            // The banner's context must be a LifecycleOwner, such as an activity, for this cast to
            // hold.
            it.setAdapterWithLifecycle(it.context as LifecycleOwner, BannerImageAdapter2(bannerUrlList,displayContent,topBannerDataObj))
        }

    }



    class TopBannerDataObj(data: TacticObj?) : Serializable {
        var data: TacticObj? = data
    }
}
