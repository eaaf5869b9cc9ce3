/*
 * Binds the account tab: initView registers observers on view-model data, account changes and
 * pushes, plus click listeners, most of them helper classes handed this fragment, and then calls
 * loadData. loadData asks for profile and unread messages only when logged in, asks for member
 * info only when a config flag is on, and on every call asks for recommendations and the calendar.
 * Helpers reach back into the fragment for shared state: ShowMonthPickerAction reads and writes
 * selectedMonthIndex, and the bind methods fill the voucher and banner views from tactic entries.
 * Actions that need an account go through runIfLoggedIn, which sends logged-out users to the login
 * route instead.
 */
package app.account

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner

import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.mine.MineViewModel
import com.talrivex.client.intl.mine.databinding.FragmentMineTabBinding
import com.talrivex.client.intl.mine.view.MineVoucherView
import com.talrivex.client.ui.ImageBanner
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData

import org.json.JSONException
import org.json.JSONObject

import bp.SessionNotifier
import image.ImageLoader
import config.ConfigRepository
import miniapp.AccountRequest
import app.push.PushLiveDataHub
import storage.CardMethodRepository
import app.analytics.SensorsTracker
import com.alibaba.android.arouter.launcher.ARouter
import app.handlers.RefreshListener
import appcontext.AppContextHolder
import app.dialog2.BaseBindingFragment
import account.AccountManager
import com.lorsalin.lib.lki18n.LKI18nKit
import kotlin.jvm.internal.Ref

/**
 * Account tab screen. Every data load depends on login state, so it reloads on login, on a
 * pull-to-refresh and when the tab is selected again; a log-out returns it to its logged-out state
 * and a push reloads the unread counts.
 */
class MineTabFragment : BaseBindingFragment<FragmentMineTabBinding, MineViewModel>(),
    ScreenAutoTracker {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Null arguments leave that part of the view untouched. When logged out, a non-null hasVoucher
     * always hides the dot, so hasVoucher=true shows no dot.
     */
    fun bindVoucherState(
        v: MineVoucherView,
        hasVoucher: Boolean? = null,
        num: Int? = null
    ) {
        if (AccountManager.getInstance().isLoggedIn()) {
            hasVoucher?.let { v.setDotVisible(it) }
        } else {
            hasVoucher?.let { v.setDotVisible(false) }
        }
        // The count is set whether or not the user is logged in, so num=5 shows "5".
        num?.let { v.setNum("$it") }
    }

    /**
     * Fills a voucher view from a tactic entry. When logged in, an entry whose level2Menu is "10"
     * writes its attrCount into binding.voucher3. When logged out, its subTitle is shown as the
     * tip instead.
     */
    fun bindVoucherView(view: MineVoucherView, obj: TacticDisplayObj) {
        view.setTitle(obj.title ?: "")
        view.setBg(obj.contentUrl)
        if (AccountManager.getInstance().isLoggedIn()) {
            if (obj.level2Menu == "10") {
                binding.voucher3.setNum(obj.attrCount.toString())
            }
        } else {
            view.setUnLoginTip(obj.subTitle ?: "")
        }
        view.setOnClickListener(TacticClickListener(obj, this))
        view.tag = obj.level2Menu
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if AppContextHolder has no application yet, before any observer is registered.
        val application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
        // Keeps the latest value sent by SessionNotifier in resultText.
        SessionNotifier.observe(application) {
            resultText = it
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //当地化
        binding.pvInvoice.tvTitle?.let {
            it.text = LKI18nKit.getString("account_invoice", "----")
        }

        //tab 展示 会员信息模块
        binding.vipView.visibility = if (ConfigRepository.getConfigValue("isalesmarketcapi.app.supportMember.key") == "1") {
            View.VISIBLE
        } else
            View.GONE

        binding.voucher2.setPercent(0.5f)
        binding.voucher3.setPercent(0.5f)

        // Data is requested before the observers below are registered. Those observers are
        // attached with the fragment as owner and are expected to receive the latest value once
        // they become active.
        loadData()

        getViewModel().uiState.observe(this, MineProfileObserver(this))

        // 新消息标记
        getViewModel().messageState.observe(this, MineMessageObserver(this))

        // 登錄登出回調
        AccountManager.getInstance().observe(this, MineAccountObserver(this))

        PushLiveDataHub.getInstance().observePush(this, MinePushObserver(this))

        getViewModel().refreshFinish.observe(this, RefreshFinishObserver(this))

        // 广告
        getViewModel().bannerList.observe(this, MineTacticObserver(this))

        // 会员信息
        getViewModel().memberInfo.observe(this, MemberInfoObserver(this))

        getViewModel().calendarList.observe(this, MineCalendarObserver(this))

        // Pull-to-refresh is handed to RefreshListener, which gets this fragment.
        binding.mineRefreshLayout.setOnRefreshListener(RefreshListener(this))

        binding.voucher1.setOnClickListener(CouponClickListener(this))

        binding.voucher2.setOnClickListener(VoucherIndexClickListener(this))

        // 设置: the account mini-app
        binding.viewTop.binding.setting.setOnClickListener(AccountSettingsClickListener(this))

        // 个人信息
        binding.viewTop.setOnClickListener {
            ARouter.getInstance().build("/account/userinfo").navigation()
        }

        // The notification list opens only for a logged-in user; otherwise runIfLoggedIn routes to
        // login.
        binding.viewTop.setOnNotificationClick {
            runIfLoggedIn {
                AccountRequest.openReactPage("message", "LKINotficationList", callback = null, context = requireContext())
            }
        }

        // 开发票部分
        binding.pvInvoice.setOnClickListener {
            // The invoice list is gated the same way, through OpenInvoiceListAction.
            runIfLoggedIn(OpenInvoiceListAction(this))
        }
    }

    /**
     * Reloads everything that depends on login state and config. The steps run in order and return
     * nothing; results arrive through the observed view-model data.
     */
    fun loadData() {
        if (AccountManager.getInstance().isLoggedIn()) {
            val context = AppContextHolder.application
                ?: throw RuntimeException("application use illegal, init() first")
            // The user id passed to the profile request is read from CardMethodRepository under
            // "pk_user_id".
            getViewModel().getMineInfo(CardMethodRepository.getInstance(context).getString("pk_user_id"))
            getViewModel().getNewMessage()
        } else {
            // Logged out: the name is cleared and the refresh is finished here, because no profile
            // request is made.
            binding.viewTop.updateUserName(null)
            binding.mineRefreshLayout.finishRefresh()
        }
        if (ConfigRepository.getConfigValue("isalesmarketcapi.app.supportMember.key") == "1") {
            getViewModel().loadMemberInfo()
        }

        // Recommendations and the calendar are requested whether logged in or not.
        getViewModel().getIndexRecommend()
        // 选择当前月
        selectedMonthIndex = 0
        // The calendar is requested without a month, so the index goes back to 0 above and
        // ShowMonthPickerAction preselects the first entry.
        getViewModel().getCalendarList()
    }


    // 选择的月份
    var selectedMonthIndex = 0

    /**
     * Screen name reported to the Sensors auto-tracker.
     */
    override fun getScreenUrl(): String {
        return "account"
    }

    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        put("\$screen_name", "account")
        put("\$title", "My Account")
        // mem_status is the member levelCode only when logged in and memberInfo holds a value;
        // otherwise it is an empty string.
        put("mem_status", if (AccountManager.getInstance().isLoggedIn()) getViewModel().memberInfo.value?.levelCode?:"" else "")
    }

    /**
     * Unlike the reload, the analytics page name is set on every call, the first one included.
     */
    override fun onVisible(isInitial: Boolean, viewDestroyed: Boolean) {
        // The first selection is skipped because initView already loaded the data.
        if (!isInitial) {
            loadData()
        }

        // 特殊处理埋点的页面名字
        SensorsTracker.pageName = "account"

    }

    /**
     * Latest value from SessionNotifier; it stays empty until the first one arrives.
     */
    var resultText: String = ""

    /**
     * Hides the banner for an empty list. Example: three entries where the second has no
     * hoverContentUrl give two images, and position 1 maps to the third entry.
     */
    fun bindBanner(list: List<TacticDisplayObj>, obj: TacticObj?, banner: ImageBanner) {
        if (list.isEmpty()) {
            banner.visibility = View.GONE
            return
        } else {
            banner.visibility = View.VISIBLE
        }
        // Images with an empty or missing hover URL are dropped. Their entries are dropped too, so
        // positions in content line up with shown, which is what shown[position] below reads.
        val shown = list.filter { !it.hoverContentUrl.isNullOrEmpty() }
        val content = shown.map { it.hoverContentUrl ?: "" }
        // The banner's context must be a LifecycleOwner, or this cast throws ClassCastException.
        banner.setAdapterWithLifecycle(banner.context as LifecycleOwner,
            object : ImageBanner.ImageLoader(content) {
                override fun loadImage(imageView: ImageView, data: String, position: Int) {
                    ImageLoader.load(imageView, imageView.context, data)
                    // The current entry is wrapped in a Ref.ObjectRef and handed to
                    // TacticClickListener2 together with the list, position and view.
                    val element = Ref.ObjectRef<TacticDisplayObj?>()
                    element.element = shown[position]
                    imageView.setOnClickListener(TacticClickListener2(element, shown, position, imageView, obj))
                    // 曝光
                    try {
                        val jsonObject = SensorsTracker.buildTacticProperties(obj, element.element)
                            .apply {
                                put("\$screen_name", "account")
                                put("page_element_id", "account-ads")
                                // With a null obj the value is null, and org.json's put then
                                // removes tactic_id instead of storing it.
                                put("tactic_id", obj?.tacticCode)
                            }
                        // The exposure key joins subPositionType and position: 3 and 1 give "31",
                        // and a null obj gives "null1".
                        SensorsDataAPI.sharedInstance().addExposureView(
                            imageView,
                            SAExposureData("page_element_bw", jsonObject, "${obj?.subPositionType}${position}")
                        )
                    } catch (e: JSONException) {
                        // Only JSONException is caught and printed; other exceptions propagate out
                        // of loadImage.
                        e.printStackTrace()
                    }
                }

            })
    }


    /**
     * A logged-out user is routed to /login/index and the action is dropped, not queued to run
     * after login.
     */
    fun runIfLoggedIn(function: () -> Unit) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/login/index").navigation()
        } else {
            function()
        }
    }

}
