package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uniapp.UniError

// 定义 MyApiFailImpl 类，实现 MyApiFail 接口
open class MyApiFailImpl constructor(errCode: Number) : UniError(), MyApiFail {
    init {
        // 设置错误的主题
        this.errSubject = UniErrorSubject
        // 设置错误码
        this.errCode = errCode
        // A code missing from MyAPIErrors gets an empty message.
        this.errMsg = MyAPIErrors[errCode] ?: ""
    }
}
