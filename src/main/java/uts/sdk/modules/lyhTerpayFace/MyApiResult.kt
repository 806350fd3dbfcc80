package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 定义 MyApiResult 类，用于表示 API 操作的结果
open class MyApiResult(
    code: Number,
    isSuccess: Boolean = false,
    errMsg: String,
) : UTSObject() {
    // code 属性用于存储操作的状态码
    @JsonNotNull
    var code: Number = 0

    // isSuccess 属性用于存储操作是否成功
    @JsonNotNull
    var isSuccess = false

    // errMsg 属性用于存储操作的错误信息
    @JsonNotNull
    var errMsg: String = ""

    // 构造函数用于初始化 MyApiResult 对象
    init {
        // Constructor values replace the field defaults of 0, false and an empty string.
        this.code = code
        this.isSuccess = isSuccess
        this.errMsg = errMsg
    }
}
