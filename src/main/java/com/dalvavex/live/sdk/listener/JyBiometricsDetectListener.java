/*
 * Callbacks the receiver uses for the page's SHOW, START, DISMISS and FINISH broadcasts; only
 * onFinish carries a result.
 */
package com.dalvavex.live.sdk.listener;

import com.dalvavex.live.sdk.dto.JyBiometricsResult;

/**
 * 活体检测回调接口
 */
public interface JyBiometricsDetectListener {

    void onShow();

    void onStart();

    void onDismiss();

    void onFinish(JyBiometricsResult jyBiometricsResult);
}
