/*
 * Callback interface that delivers the SDK initialization result as a JyBiometricsResult.
 */
package com.dalvavex.live.sdk.listener;

import com.dalvavex.live.sdk.dto.JyBiometricsResult;

/**
 * SDK初始化接口
 *
 */
public interface JyInitListener {

    void onFinish(JyBiometricsResult jyInitResult);

}
