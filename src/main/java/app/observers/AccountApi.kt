/*
 * Declares the account and login endpoints as a Retrofit interface; ApiProvider builds the one
 * shared implementation. Every method is a suspending POST, so callers must be in a coroutine.
 * Each one returns an ApiResponse wrapper around its typed payload.
 */
package app.observers

import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.login.objs.RegionCodeObj
import com.talrivex.client.intl.login.objs.VerifyCodeObj
import com.talrivex.client.intl.login.request.LoginReq
import com.talrivex.client.intl.login.request.VerifyCodeReq
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountApi {

    /**
     * The body type matches the map that getBlackBoxInfo returns, so that map can be passed or
     * extended directly.
     */
    @POST("resource/isalestradecapi/user/bind/bindPhone")
    suspend fun bindMobile(@Body params: MutableMap<String, Any?>): ApiResponse<Any>

    /**
     * Only Int values are accepted in this body map.
     */
    @POST("resource/isalestradecapi/base/getAreaCode")
    suspend fun getRegionCode(@Body params: Map<String, Int>): ApiResponse<List<RegionCodeObj>>

    @POST("resource/isalestradecapi/user/login")
    suspend fun login(@Body params: LoginReq): ApiResponse<AccountObj>

    @POST("resource/isalestradecapi/user/updateUserInfo")
    suspend fun updateUserInfo(@Body params: MutableMap<String, String>): ApiResponse<String>

    @POST("resource/isalestradecapi/base/mailValidCode")
    suspend fun mailCode(@Body params: MutableMap<String, Any?>): ApiResponse<VerifyCodeObj>

    /**
     * This posts a VerifyCodeReq to the validCode endpoint and yields the same VerifyCodeObj type
     * as mailCode.
     */
    @POST("resource/isalestradecapi/base/validCode")
    suspend fun regionCode(@Body params: VerifyCodeReq): ApiResponse<VerifyCodeObj>

    @POST("resource/isalestradecapi/login/showInfo")
    suspend fun showInfo(@Body params: MutableMap<String, Any?>): ApiResponse<String>

    @POST("resource/isalestradecapi/user/mailLogin")
    suspend fun mailLogin(@Body params: MutableMap<String, Any?>): ApiResponse<AccountObj>

    /**
     * Both update calls take String-only maps and return a bare String payload.
     */
    @POST("resource/isalestradecapi/user/updateUserMail")
    suspend fun updateUserMail(@Body params: MutableMap<String, String>): ApiResponse<String>
}
