package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 定义 MyApiOptions 类，用于配置 API 的选项
open class MyApiOptions(
    paramA: Boolean = false,
    success: ((res: MyApiResult) -> Unit)? = null,
    fail: ((res: MyApiFail) -> Unit)? = null,
    complete: ((res: Any) -> Unit)? = null,
) : UTSObject() {
    // paramA 属性表示第一个参数，默认为 false
    @JsonNotNull
    var paramA: Boolean
    // success 属性是一个回调函数，用于处理成功的情况
    var success: ((res: MyApiResult) -> Unit)? = null
    // fail 属性是一个回调函数，用于处理失败的情况
    var fail: ((res: MyApiFail) -> Unit)? = null
    // complete 属性是一个回调函数，用于处理完成的情况
    var complete: ((res: Any) -> Unit)? = null

    // 构造函数用于初始化 MyApiOptions 对象
    init {
        // complete receives either a MyApiResult or a MyApiFail, hence its Any type; paramA
        // chooses which of the two myApi sends.
        this.paramA = paramA
        // 将传入的 success 回调函数赋值给 success 属性
        this.success = success
        // 将传入的 fail 回调函数赋值给 fail 属性
        this.fail = fail
        // 将传入的 complete 回调函数赋值给 complete 属性
        this.complete = complete
    }
}
