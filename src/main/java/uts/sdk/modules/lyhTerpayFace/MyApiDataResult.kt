package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 定义 MyApiDataResult 类，用于表示识别操作的结果
open class MyApiDataResult(
    code: String,
    isSuccess: Boolean = false,
    errMsg: String,
    data: String,
) : UTSObject() {
    // code 属性用于存储操作的状态码
    @JsonNotNull
    var code: String

    // isSuccess 属性用于存储操作是否成功
    @JsonNotNull
    var isSuccess = false

    // errMsg 属性用于存储操作的错误信息
    @JsonNotNull
    var errMsg: String

    // data 属性用于存储识别返回的 Base64 数据
    @JsonNotNull
    var data: String

    // 构造函数用于初始化 MyApiDataResult 对象
    init {
        // All four values are required and stored non-null; isSuccess is the only one with a
        // default, false.
        this.code = code
        this.isSuccess = isSuccess
        this.errMsg = errMsg
        this.data = data
    }
}
