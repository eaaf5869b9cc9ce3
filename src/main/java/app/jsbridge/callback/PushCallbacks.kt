package app.jsbridge.callback

/**
 * 推送回调配置中心
 * 用于存储推送相关的回调配置
 */
class PushCallbacks {
    companion object {
        /**
         * One shared instance, created on first access and thread-safe under the default lazy
         * mode.
         */
        val instance by lazy {
            PushCallbacks()
        }
    }

    /** 设备注册 ID 上报回调 */
    var regIdListener: ((String, String) -> Unit)? = null // deviceId, regId

    /** 推送消息回调 */
    var messageListener: ((String, Map<String, Any>) -> Unit)? = null // deviceId, message

    /** 推送消息过滤回调 */
    var filterListener: ((String, Map<String, Any>) -> Boolean)? = null // deviceId, params -> boolean

    /**
     * Mutable and never reset here, so entries persist for the life of the instance.
     */
    val params = mutableMapOf<String, Any>()

    /** the push channels registered, by channel name */
    val registries = mutableMapOf<String, CallbackRegistry>()

    /** 自定义数据映射函数 */
    var dataMapper: ((Any) -> Map<String, Any>)? = null
}
