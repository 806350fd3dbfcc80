/*
 * Exposes face-verification calls to JavaScript. Each ByJs function copies a JS options object
 * into a typed options object, wrapping every callback so a missing handler is skipped, then calls
 * the matching Kotlin function. faceInit passes the license to the SDK singleton and reports
 * through success or fail. faceStart runs detection on the current uni activity and reports only
 * through success. myApi and myApiSync return fixed demo results.
 */
package uts.sdk.modules.lyhTerpayFace

import com.dalvavex.live.sdk.JunYuSdkLiveManager
import com.dalvavex.live.sdk.config.JyBiometricsConfig
import com.dalvavex.live.sdk.dto.JyBiometricsResult
import com.dalvavex.live.sdk.listener.JyBiometricsDetectListener
import com.dalvavex.live.sdk.listener.JyInitListener
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console
import io.dcloud.uts.parseInt
import io.dcloud.uts.utsArrayOf

/**
 * MyApiFailImpl sets this as the errSubject of every error it builds.
 */
val UniErrorSubject = "uts-api"
// 定义错误码及对应的错误描述
val MyAPIErrors = Map<Number, String>(utsArrayOf(
    utsArrayOf(9010001, "custom error mseeage1"),
    utsArrayOf(9010002, "custom error mseeage2"),
))

// 示例方法，根据 paramA 调用对应的回调函数用于演示
val myApi = fun(options: MyApiOptions) {
    // When true, success and then complete receive the same result. When false, fail and then
    // complete receive an error built from code 9010001, whose errMsg is looked up in MyAPIErrors.
    // That is why complete takes Any.
    if (options.paramA) {
        // 当 paramA 为 true 时，调用成功回调函数
        val result = MyApiResult(85, true, "some message");
        options.success?.invoke(result)
        options.complete?.invoke(result);
    } else {
        // 当 paramA 不为 true 时，创建一个错误类实例，并调用失败回调函数
        val fail = MyApiFailImpl(9010001)
        options.fail?.invoke(fail)
        options.complete?.invoke(fail);
    }
}

/**
 * paramA is not read, so every call returns the same code, flag and message.
 */
val myApiSync = fun(paramA: Boolean): MyApiResult {
    return MyApiResult(85, true, "some message")
}

// 调用jy人脸识别-初始化
val faceInit = fun(options: initOptions) {
    // Code 400 stays in place only until the SDK calls onFinish, which overwrites code and errMsg.
    val result = MyApiResult(400, false, "");
    JunYuSdkLiveManager.getInstance()
    .init(UTSAndroid.getUniActivity(), options.license, object :
    JyInitListener {

        override fun onFinish(params: JyBiometricsResult) { // 回调参数说明： code 0代表成功，非0为错误码，subMsg 错误信息描述
            // The SDK code is a string, so "0" becomes 0 here. The success check below compares
            // the original string, not the parsed number.
            result.code = parseInt(params.code)
            result.errMsg = params.subMsg
            if(params.code == "0") {
                result.isSuccess = true
                options.success?.invoke(result)
                return
            }
            result.isSuccess = false
            options.fail?.invoke(result)
        }
    })
}

// 调用jy识别接口
val faceStart = fun(options: startOptions) {
    // data stays an empty string unless the SDK returns Base64 data.
    val result = MyApiDataResult("400", false, "", "");
    val builder = JyBiometricsConfig.Builder()
    // An empty action list is passed to the detection config.
    builder.setActionList(UTSArray())
    JunYuSdkLiveManager.getInstance().startBiometricsDetect(UTSAndroid.getUniActivity(), builder.build(), object :
    JyBiometricsDetectListener {
        override fun onStart() {
            console.log("onStart", " at uni_modules/lyh-terpayFace/utssdk/app-android/index.uts:136");
        }

        override fun onShow() {
            console.log("onShow", " at uni_modules/lyh-terpayFace/utssdk/app-android/index.uts:139");
        }

        override fun onDismiss() {
            console.log("onDismiss", " at uni_modules/lyh-terpayFace/utssdk/app-android/index.uts:142");
        }

        override fun onFinish(params: JyBiometricsResult) {
            result.code = params.code
            result.errMsg = params.subMsg
            // isSuccess is true for every finished detection, so callers must read code to tell
            // outcomes apart.
            result.isSuccess = true

            if(params.dataBase64 != null) {
                result.data = params.dataBase64
            }
            options.success?.invoke(result)
        }
    })
}

// 供 JS 调用的 myApi 接口
fun myApiByJs(options: MyApiOptionsJSONObject) {
    // Each wrapper reads the JS handler only when it fires and does nothing if that handler is
    // null.
    myApi(MyApiOptions(
        paramA = options.paramA,
        success = { res ->
            val hander = options.success
            if (hander != null) {
                hander.invoke(res)
            }
        },
        fail = { res ->
            val hander = options.fail
            if (hander != null) {
                hander.invoke(res)
            }
        },
        complete = { res ->
            val hander = options.complete
            if (hander != null) {
                hander.invoke(res)
            }
        }
    ))
}

// 供 JS 调用的 myApiSync 接口
fun myApiSyncByJs(paramA: Boolean): MyApiResult {
    return myApiSync(paramA);
}

//JS初始化接口
fun faceInitByJs(options: initOptionsJSONObject) {
    faceInit(initOptions(
        license = options.license,
        success = { res ->
            val hander = options.success
            if (hander != null) {
                hander.invoke(res)
            }
        },
        fail = { res ->
            val hander = options.fail
            if (hander != null) {
                hander.invoke(res)
            }
        }
    ))
}

// JS 识别 接口
fun faceStartByJs(options: startOptionsJSONObject) {
    // Only success is forwarded, because startOptions carries no fail or complete handler.
    faceStart(startOptions(
        license = options.license,
        success = { res ->
            val hander = options.success
            if (hander != null) {
                hander.invoke(res)
            }
        }
    ))
}
