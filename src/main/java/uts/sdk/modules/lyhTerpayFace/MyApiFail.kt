package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uniapp.IUniError

// 定义 MyApiFail 接口，扩展 IUniError 接口
interface MyApiFail : IUniError {
    // 使用 override 关键字来重写 errCode 属性，确保其类型与父接口中的定义一致
    override var errCode: Number
}
