/*
 * Process-wide entry point with two steps. init checks the licence, loads the models, reports one
 * CodeEnum outcome to its listener and records success in isInit. startBiometricsDetect registers
 * the shared JySDKReceiver around the detect listener. It then either broadcasts FINISH with 6003
 * when init has not succeeded, or opens JyLiveActivity, which reports through the same broadcasts.
 * init therefore has to succeed before a detection can start.
 */
package com.dalvavex.live.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvavex.live.sdk.config.JyBiometricsConfig;
import com.dalvavex.live.sdk.dto.JyBiometricsResult;
import com.dalvavex.live.sdk.dto.SdkResultDto;
import com.dalvavex.live.sdk.enums.CallbackEnum;
import com.dalvavex.live.sdk.enums.CodeEnum;
import com.dalvavex.live.sdk.listener.JyBiometricsDetectListener;
import com.dalvavex.live.sdk.listener.JyInitListener;
import com.dalvavex.live.sdk.receiver.JySDKReceiver;
import com.dalvavex.live.sdk.util.JyBroadcastUtils;
import com.dalvavex.so.JyFaceManager;
import com.dalvavex.so.JyLiveManager;

/**
 * SDK 入口：初始化（license 校验、模型加载）与打开活体检测页面
 */
public class JunYuSdkLiveManager {

    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot each
     * create an instance.
     */
    private static JunYuSdkLiveManager instance;

    /**
     * Set only by init, and reset by any init that fails.
     */
    private boolean isInit = false;

    private JunYuSdkLiveManager() {
    }

    public static synchronized JunYuSdkLiveManager getInstance() {
        if (instance == null) {
            instance = new JunYuSdkLiveManager();
        }
        return instance;
    }

    /**
     * SDK初始化，结果通过 listener 返回
     */
    public void init(Context context, String license, JyInitListener listener) {
        // The first failing step decides the code. An empty licence gives 6001 without touching
        // the native managers, a failed licence check gives 6002 and skips model loading, and a
        // failed model init gives 6004.
        CodeEnum codeEnum;
        if (TextUtils.isEmpty(license)) {
            codeEnum = CodeEnum.SDK_CODE_6001;
        } else {
            JyFaceManager.initManager(context, license);
            if (!JyFaceManager.getInstance().verifyLicense()) {
                codeEnum = CodeEnum.SDK_CODE_6002;
            } else if (!JyLiveManager.getInstance().init()) {
                codeEnum = CodeEnum.SDK_CODE_6004;
            } else {
                codeEnum = CodeEnum.SDK_CODE_SUCCESS;
            }
        }
        isInit = codeEnum == CodeEnum.SDK_CODE_SUCCESS;

        // Built from the enum's four fields plus the current time in milliseconds; dataBase64
        // stays unset. The listener runs on the caller's thread before init returns.
        JyBiometricsResult result = new JyBiometricsResult();
        result.setCode(codeEnum.getCode());
        result.setMsg(codeEnum.getMsg());
        result.setSubCode(codeEnum.getSubCode());
        result.setSubMsg(codeEnum.getSubMsg());
        result.setTimestamp(String.valueOf(System.currentTimeMillis()));
        listener.onFinish(result);
    }

    /**
     * 打开活体检测页面，检测过程通过 listener 回调；未初始化时直接返回 FINISH
     */
    public void startBiometricsDetect(Activity activity, JyBiometricsConfig config, JyBiometricsDetectListener listener) {
        // The receiver is one per process: registered once, so each broadcast reaches the listener once.
        JySDKReceiver receiver = JySDKReceiver.getInstance(listener);
        JyBroadcastUtils.unregisterReceiver(activity, receiver);
        JyBroadcastUtils.registerReceiver(activity, receiver);

        // The FINISH result goes through the receiver just registered, so the listener hears the
        // 6003 outcome the same way as a finished detection, and the page is never opened.
        if (!isInit) {
            JyBroadcastUtils.sendResult(activity, CallbackEnum.FINISH.getCode(), new SdkResultDto(CodeEnum.SDK_CODE_6003), null);
            return;
        }
        // The page reads the shared config that Builder.build returned.
        activity.startActivity(new Intent(activity, JyLiveActivity.class));
    }
}
