/*
 * Backs RateActivity with three requests through RiskHelper's API: loading per-level rating
 * options, uploading one image and submitting the rating. Each result goes to its own LiveData,
 * which the activity observes, and postValue delivers each value on the main thread.
 */
package com.talrivex.client.intl.order.detail.rate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrivex.client.intl.order.detail.store.rate.OrderRateInfo
import com.talrivex.client.intl.order.net.OrderAddRateReq
import com.talrivex.client.intl.order.net.UpLoadImageReq
import com.talrivex.client.platform.PlatformViewModel
import app.risk.RiskHelper
import app.dialog2.launchRequest
import com.alibaba.fastjson.JSON
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class RateViewModel : PlatformViewModel() {

    private val _rateLabel = MutableLiveData<ArrayList<OrderRateInfo>>()
    val rateLabel: LiveData<ArrayList<OrderRateInfo>> = _rateLabel

    private val _addImage = MutableLiveData<String>()
    val addImage: LiveData<String> = _addImage

    private val _addOrderRate = MutableLiveData<Boolean>()
    val addOrderRate: LiveData<Boolean> = _addOrderRate

    fun options(id: String) {
        launchRequest({
            RiskHelper.getApi().getEvaluateOptions(hashMapOf("orderId" to id))
        }, {
            // Only the levels field is passed on, and it replaces any earlier list.
            _rateLabel.postValue(it.levels)
        })
    }

    fun upLoadImage(file: File) {
        // The form carries a JSON "param" part built from UpLoadImageReq(1), plus the file itself
        // under "file".
        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("param", JSON.toJSONString(UpLoadImageReq(1)))
            .addFormDataPart("file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
            .build()

        launchRequest({
            RiskHelper.getApi().uploadSingleImage(multipartBody)
        }, {
            // A response without fullUrl posts nothing, so no image reaches the observer.
            it.fullUrl?.let { it1 -> _addImage.postValue(it1) }
        })
    }

    /**
     * The success and error callbacks both post true, so observers cannot tell the two outcomes
     * apart.
     */
    fun addOrderRate(req: OrderAddRateReq) {
        launchRequest({
            RiskHelper.getApi().addEvaluate(req)
        }, {
            _addOrderRate.postValue(true)
        }, errorFunc = { errorType, code, message ->
            _addOrderRate.postValue(true)
            true
        })
    }

}
