/*
 * Declares suspend Retrofit endpoints for the account screen. Each one POSTs a map as the request
 * body and returns the reply wrapped in ApiResponse with its own payload type.
 */
package app.account

import com.talrivex.client.intl.mine.bean.CalendarObj
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.mine.bean.MineBean
import com.talrivex.client.intl.mine.bean.NewMessageBean
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface MineApi {
    @POST("resource/app/my/info")
    suspend fun fetchMineInfo(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<MineBean>

    @POST("/resource/app/my/memberInfo")
    suspend fun fetchMemberInfo(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<MemberInfo>

    @POST("resource/app/my/cnt/unreadCoupon")
    suspend fun fetchUnreadCoupon(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<NewMessageBean>

    @POST("resource/isalesmarketingcapi/calendar/calendarList")
    suspend fun fetchCalendarList(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<CalendarObj>

}
