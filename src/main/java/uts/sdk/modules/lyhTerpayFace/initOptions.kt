package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 定义 initOptions 类，用于配置初始化的选项
open class initOptions(
    license: String,
    success: ((res: MyApiResult) -> Unit)? = null,
    fail: ((res: MyApiResult) -> Unit)? = null,
) : UTSObject() {
    /**
     * license has no default, and faceInit passes it unchanged to the SDK init call.
     */
    @JsonNotNull
    var license: String
    // success 属性是一个回调函数，用于处理成功的情况
    var success: ((res: MyApiResult) -> Unit)? = null
    // fail 属性是一个回调函数，用于处理失败的情况
    var fail: ((res: MyApiResult) -> Unit)? = null

    // 构造函数用于初始化 initOptions 对象
    init {
        this.license = license
        // 将传入的 success 回调函数赋值给 success 属性
        this.success = success
        // 将传入的 fail 回调函数赋值给 fail 属性
        this.fail = fail
    }
}
