package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

// 定义 MyApiOptionsJSONObject 类，用于接收 JS 传入的 API 选项
open class MyApiOptionsJSONObject() : UTSJSONObject() {
    // paramA 属性表示第一个参数
    var paramA: Boolean = false
    // success 属性是一个回调函数，用于处理成功的情况
    var success: UTSCallback? = null
    // fail 属性是一个回调函数，用于处理失败的情况
    var fail: UTSCallback? = null
    // complete 属性是一个回调函数，用于处理完成的情况
    var complete: UTSCallback? = null
}
