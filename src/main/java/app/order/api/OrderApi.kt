package app.order.api

import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.intl.order.bean.UpLoadImageResponse
import com.talrivex.client.intl.order.detail.coupon.CouponOrderDetailBean
import com.talrivex.client.intl.order.detail.store.bean.StoreOrderDetailBean
import com.talrivex.client.intl.order.detail.store.rate.OrderRateBean
import com.talrivex.client.intl.order.detail.store.rate.OrderRateResponse
import com.talrivex.client.intl.order.list.coupon.bean.CouponOrderListBean
import com.talrivex.client.intl.order.list.store.bean.StoreOrderListBean
import com.talrivex.client.intl.order.net.OrderAddRateReq
import com.talrivex.client.intl.order.net.OrderListReq
import com.talrivex.client.platform.ApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 订单相关接口
 */
interface OrderApi {

    /**
     * 获取所有实体店订单列表
     */
    @POST("resource/isalestradecapi/order/list")
    suspend fun getOrderList(@Body params: OrderListReq): ApiResponse<StoreOrderListBean>

    /**
     * 实体店订单详情
     */
    @POST("resource/isalestradecapi/order/detail")
    suspend fun getOrderDetail(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<StoreOrderDetailBean>

    /**
     * 删除订单
     */
    @POST("/resource/isalestradecapi/orderOperate/delete")
    suspend fun deleteOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<String>

    /**
     * 取消订单
     */
    @POST("resource/isalestradecapi/orderOperate/cancel")
    suspend fun cancelOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<String>

    /**
     * 获取下单弹窗数据
     */
    @POST("resource/app/buy/pop")
    suspend fun getBuyPop(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<MutableMap<String, Any>>

    /**
     * 获取弹窗列表
     */
    @POST("resource/display/popup")
    suspend fun getPopup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<MutableMap<String, Any?>>

    /**
     * 店铺评价选项
     */
    @POST("resource/isalestradecapi/evaluate/options")
    suspend fun getEvaluateOptions(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<OrderRateResponse>

    /**
     * 店铺评价详情
     */
    @POST("resource/isalestradecapi/evaluate/details")
    suspend fun getEvaluateDetails(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<OrderRateBean>

    /**
     * 提交评价
     */
    @POST("resource/isalestradecapi/evaluate/add")
    suspend fun addEvaluate(@Body params: OrderAddRateReq): ApiResponse<Boolean>

    /**
     * 获取所有虚拟订单列表
     */
    @POST("/resource/isalestradecapi/virtualOrder/list")
    suspend fun getVirtualOrderList(@Body params: OrderListReq): ApiResponse<CouponOrderListBean>

    /**
     * 虚拟订单详情
     */
    @POST("/resource/isalestradecapi/virtualOrder/detail")
    suspend fun getVirtualOrderDetail(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<CouponOrderDetailBean>

    /**
     * 取消虚拟订单
     */
    @POST("/resource/isalestradecapi/virtualOrderOperate/cancel")
    suspend fun cancelVirtualOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<String>

    /**
     * 删除虚拟订单
     */
    @POST("/resource/isalestradecapi/virtualOrderOperate/delete")
    suspend fun deleteVirtualOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<String>

    /**
     * 上传图片
     */
    @POST("resource/isalestradecapi/base/uploadSingleImage")
    suspend fun uploadSingleImage(@Body params: RequestBody): ApiResponse<UpLoadImageResponse>

    /**
     * 订单积分
     */
    @POST("/resource/app/my/orderPoint")
    suspend fun getOrderPoint(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Map<String, Any>>

    /**
     * 获取授权信息
     */
    @POST("resource/app/my/getAuthorizeInfo")
    suspend fun getAuthorizeInfo(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<AuthorizeInfoObj>

    /**
     * 更新授权
     */
    @POST("resource/isalestradecapi/user/updateGrantStatus")
    suspend fun updateGrantStatus(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Boolean>
}
