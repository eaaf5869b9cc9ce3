/*
 * Binds a home-feed cell that shows a welcome line, a member area with either a login label or a
 * level icon, and two tactic images side by side. onCreateViewHolder inflates the layout into
 * RouteMenuViewHolder, which looks up its views once. onBindViewHolder then fills those views from
 * a RouteMenuDataObj that pairs a TacticObj with welcome tips. After wiring click listeners for
 * both images, it registers the whole cell for Sensors exposure tracking, with one JSON array
 * holding the properties of both tactics.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.i.R
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.home.objs.HomeWelcomeTipsObj
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import image.ImageLoader
import config.ConfigRepository
import home.welcome.ActionClickListener
import app.analytics.SensorsTracker
import app.text.loadImage
import app.util.DensityUtils
import itemview.BaseViewAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.lorsalin.lib.lki18n.LKI18nKit

class RouteMenuDelegate : BaseViewAdapter() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if this adapter gets another item or holder type;
        // onCreateViewHolder only ever returns RouteMenuViewHolder.
        val holder = viewHolder as RouteMenuViewHolder
        val data = (item as RouteMenuDataObj)
        val welcomeData = data.welcomeData
        // When welcomeData is null the text is not reset, so a recycled holder keeps its earlier
        // welcome text.
        if (welcomeData != null) {
            holder.welcomeText.text = welcomeData.welcome ?: ""
        }
        // The member area is used only when the config value is exactly the string "1"; any other
        // value just hides the login label.
        if (ConfigRepository.getConfigValue("isalesmarketcapi.app.supportMember.key") == "1") {
            // Only loginStatus 0 counts as logged out; with null welcomeData the comparison is
            // null == 0, which is false, so the level icon branch runs.
            if (data.welcomeData?.loginStatus == 0) {
                holder.levelIcon.visibility = View.GONE
                holder.login.visibility = View.VISIBLE
                // Default avatar shown to the right of the login label
                val context = holder.login.context
                try {
                    val drawable = context.resources.getDrawable(R.drawable.icon_home_head_avatar_default)
                    // setCompoundDrawables draws only within the drawable's bounds, so the bounds
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    holder.login.setCompoundDrawables(null, null, drawable, null)
                } catch (e: Exception) {
                    // the icon is optional; the label is shown without it
                }
                holder.login.compoundDrawablePadding = DensityUtils.dpToPx(holder.login.context, 6f)
                // login label text
                holder.login.text = LKI18nKit.getString("login", "----")
                holder.login.setOnClickListener(HomeLoginClickListener(holder))
            } else {
                holder.login.visibility = View.GONE
                holder.levelIcon.visibility = View.VISIBLE
                holder.levelIcon.loadImage(data.welcomeData?.iconImageUrl)
                holder.levelIcon.setOnClickListener(
                    ActionClickListener(
                        data,
                        holder,
                        1
                    )
                )
            }
        } else {
            holder.login.visibility = View.GONE
        }

        val tacticData = data.data
        // Without tactic data, or with fewer than two entries, the images, their listeners and the
        // exposure below are all skipped. Entries past index 1 are never used.
        val positionContentList = tacticData?.positionContentList ?: return
        if (positionContentList.size < 2) return

        val tacticLeft = positionContentList[0]
        // When hoverContentUrl is null no load is started; the arguments 0 and 12 are passed to
        // ImageLoader as they stand.
        tacticLeft.hoverContentUrl?.let {
            ImageLoader.load(holder.menuLeft, holder.menuLeft.context, it, 0, 12)
        }
        // The left image uses RouteMenuLeftClickListener, while the right one uses
        // TacticClickListener; both receive the tactic, the holder and the whole item.
        holder.menuLeft.setOnClickListener(
            RouteMenuLeftClickListener(
                tacticLeft,
                holder,
                data
            )
        )

        val tacticRight = positionContentList[1]
        tacticRight.hoverContentUrl?.let {
            ImageLoader.load(holder.menuRight, holder.menuLeft.context, it, 0, 12)
        }
        holder.menuRight.setOnClickListener(
            TacticClickListener(
                tacticRight,
                holder,
                data
            )
        )

        // 曝光
        val itemView = holder.itemView
        val tactic = data.data
        // Only JSONException is caught here; any other exception from building the properties
        // leaves the method.
        try {
            val exposure = JSONObject()
            val leftProperties = SensorsTracker.buildTacticProperties(tactic, tacticLeft)
            leftProperties.put("\$screen_name", "homepage")
            leftProperties.put("page_element_id", "homepage_vajra_pick")
            // Both entries share the screen name and tactic code and differ only in
            // page_element_id. With org.json, putting a null value removes the key, so a null
            // tactic leaves out tactic_id.
            leftProperties.put("tactic_id", tactic?.tacticCode)
            val rightProperties = SensorsTracker.buildTacticProperties(tactic, tacticRight)
            rightProperties.put("\$screen_name", "homepage")
            rightProperties.put("page_element_id", "homepage_vajra_delivery")
            rightProperties.put("tactic_id", tactic?.tacticCode)
            val contents = JSONArray()
            contents.put(leftProperties)
            contents.put(rightProperties)
            exposure.put("vajra_content", contents)
            val exposureData = SAExposureData(
                "page_element_bw",
                exposure,
                tactic?.subPositionType.toString()
            )
            // The data is attached to the cell's root view, so one exposure record covers both
            // images.
            SensorsDataAPI.sharedInstance().addExposureView(itemView, exposureData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return RouteMenuViewHolder(
            itemView = inflater.inflate(R.layout.home_route_menu_cell, parent, false)
        )
    }

    data class RouteMenuDataObj(
        var data: TacticObj? = null,
        var welcomeData: HomeWelcomeTipsObj? = null
    )

    class RouteMenuViewHolder(
        itemView: View
    ) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * These lookups run once when the holder is created, and every later bind reuses them; an
         * id missing from the layout makes the non-null assignment throw at construction.
         */
        val menuLeft: ImageView = (itemView.findViewById(R.id.iv_home_menu_left))
        val menuRight: ImageView = (itemView.findViewById(R.id.iv_home_menu_right))
        val welcomeText: TextView = (itemView.findViewById(R.id.tv_home_welcome))
        val login: TextView = (itemView.findViewById(R.id.home_login))
        val levelIcon: ImageView = (itemView.findViewById(R.id.home_level))
    }
}
