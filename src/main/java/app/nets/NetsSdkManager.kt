/*
 * Sets up the NOF SDK for NETS payments. initialize fetches the app config from the server when
 * none is cached or the cached one is invalid, then suspends until the SDK reports its result
 * through InitCallback. A failed fetch is only logged, so initialization goes on with whatever
 * config is already cached. The config also supplies merchantId and the key set built by
 * buildPublicKeySet. deregister suspends in the same way on the SDK deregistration callback.
 */
package app.nets

import android.content.Context
import android.content.res.Resources
import app.discount.listener.PayApi
import app.discount.listener.toast
import com.talrivex.client.intl.pay.strategy.impl.nets.NetsAppConfig
import com.quamera.nofsdk.model.PublicKeyComponent
import com.quamera.nofsdk.model.PublicKeySet
import com.quamera.nofsdk.request.Deregistration
import com.quamera.nofsdk.request.NofService
import environment.BuildEnvironment
import app.net.Logger
import network.ApiServiceFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object NetsSdkManager {

    val apiLazy by lazy {
        ApiServiceFactory.createService(PayApi::class.java) as PayApi
    }

    /**
     * Cached between calls and replaced only when it is missing or invalid.
     */
    private var appConfig: NetsAppConfig?=null

    /**
     * Empty until an initialize call runs with a config that carries a merchant id.
     */
    var merchantId=""

    /**
     * Returns true if the SDK is already initialized or its initialization succeeds, and false
     * otherwise. When manual is false, failures also show a toast.
     */
    suspend fun initialize(context: Context,manual: Boolean):Boolean{
        try{
            if((appConfig==null)|| appConfig!!.isInvalid()){
                val json= apiLazy.fetchNetsAppConfig(
                    mutableMapOf()
                ).content
                appConfig=json
            }
        }catch(e:Throwable) {
            Logger.instance.setTag("NOF_SDK")
            Logger.instance.error(e)
        }
        // Each early-exit branch invokes the listener once, and that resumes the coroutine. A
        // second resume on the same continuation would throw.
        return suspendCoroutine {
            val currentConfig=appConfig
            val listener:((Boolean,String)->Unit)={ boo,msg->
                val errMsg= if(boo) "" else if(msg.isBlank()) "NETS unknown error" else msg
                if(!boo && !manual ){
                    // A failure with a blank message is reported as "NETS unknown error" with the
                    // retry hint appended.
                    errMsg.plus(",please try a later.").toast()
                }
                it.resume(boo)
            }
            appConfig=currentConfig
            currentConfig?.merchantId?.let { merchantId=it }
            // An SDK that is already initialized counts as success, even when no valid config was
            // fetched.
            if(NofService.isInitialized()){
                listener.invoke(true,"NofService is initialized")
                return@suspendCoroutine
            }
            if(currentConfig==null || currentConfig.isInvalid()){
                listener.invoke(false,"NETS config is invalid")
                return@suspendCoroutine
            }
            Logger.instance.setTag("NOF_SDK")
            Logger.instance.info("initialize (%s,%s) begin isInitialized=%s  isMainProcess=%s isInitializingNofService=%s","1.9.0","release",NofService.isInitialized(), NofService.isMainProcess(context),NofService.isInitializingNofService())
            // Initialization is refused outside the main process, or while another initialization
            // is still running.
            if(!NofService.isMainProcess(context) || NofService.isInitializingNofService()){
                listener.invoke(false,"NofService state error")
                return@suspendCoroutine
            }
            try {
                BuildEnvironment.current()
                val resources: Resources? = context.resources
                // -1 when resources are unavailable
                val rawId = resources?.getIdentifier("netspay_nets_com_sg", "raw", context.packageName) ?: -1
                NofService.initialize(
                    context,
                    currentConfig.url,
                    currentConfig.gwUrl,
                    currentConfig.appId,
                    currentConfig.appSecret,
                    buildPublicKeySet(currentConfig), rawId,
                    InitCallback(listener)
                )
            } catch (e: Exception) {
                Logger.instance.setTag("NOF_SDK")
                Logger.instance.error(e)
                listener.invoke(false,e.message?:"")
            }
        }
    }


    /**
     * Returns the SDK's result map on success. It returns an empty map on failure, or when invoke
     * throws.
     */
    suspend fun deregister(): Map<String,Any?> = suspendCoroutine {
            val listener:((Boolean,Map<String,Any?>)->Unit)={ ok,map->
                it.resume(if (ok)  map else emptyMap())
            }
            val deregistration = Deregistration()
            try {
                deregistration.invoke(DeregistrationCallback(listener))
            } catch (e: Exception) {
                Logger.instance.setTag("NOF_SDK")
                Logger.instance.error(e)
                listener.invoke(false,emptyMap())
            }
    }

    /**
     * Uses the first key of type "map" as the main component; if there is none, that component has
     * all-null fields. Every key, including the "map" key, is then added as an HPP key under its
     * issuer id.
     */
    fun buildPublicKeySet(config: NetsAppConfig): PublicKeySet {
        val publicKey= config.publicKeys?.find {
            it.type=="map"
        }
        val publicKeyComponent=PublicKeyComponent(publicKey?.keyId,publicKey?.keyExponent, publicKey?.keyModulus)
        val publicKeySet=PublicKeySet(publicKeyComponent)
        config.publicKeys?.forEach { publicKeyInfo->
            val publicKeyComponent=PublicKeyComponent(publicKeyInfo.keyId,publicKeyInfo.keyExponent, publicKeyInfo.keyModulus)
            publicKeySet.addHppPublicKey(publicKeyInfo.issuerId,publicKeyComponent)
        }
        return publicKeySet
    }

}
