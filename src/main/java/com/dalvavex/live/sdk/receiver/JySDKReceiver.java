/*
 * Receives result broadcasts, reads the ResultContent parcelable stored under RESULT_KEY and
 * forwards it to the current JyBiometricsDetectListener. There is one shared receiver: getInstance
 * creates it on the first call and afterwards only swaps the listener, so callbacks reach
 * whichever listener was passed last. A null payload is reported as a dismiss, and a non-success
 * code also shows its sub-message as a toast. The callback code then chooses which listener method
 * runs.
 */
package com.dalvavex.live.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvavex.live.sdk.constant.JyCommonConsts;
import com.dalvavex.live.sdk.dto.JyBiometricsResult;
import com.dalvavex.live.sdk.dto.ResultContent;
import com.dalvavex.live.sdk.listener.JyBiometricsDetectListener;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.live.sdk.util.JySDKUtils;

import java.util.Objects;

public class JySDKReceiver extends BroadcastReceiver {

    private static final String TAG = "JySDKReceiver";
    private static JySDKReceiver jySDKReceiver;
    private static final Object mLock = new Object();
    /**
     * Not final; it is replaced through setJyBiometricsDetectListener whenever getInstance is
     * called again.
     */
    private JyBiometricsDetectListener jyBiometricsDetectListener;

    private JySDKReceiver(JyBiometricsDetectListener jyBiometricsDetectListener) {
        this.jyBiometricsDetectListener = jyBiometricsDetectListener;
    }

    /**
     * Synchronizing on mLock stops two first calls from building separate receivers; on later
     * calls the listener argument replaces the previous one.
     */
    public static JySDKReceiver getInstance(JyBiometricsDetectListener jyBiometricsDetectListener) {
        synchronized (mLock) {
            if (jySDKReceiver == null) {
                jySDKReceiver = new JySDKReceiver(jyBiometricsDetectListener);
            } else {
                jySDKReceiver.setJyBiometricsDetectListener(jyBiometricsDetectListener);
            }
            return jySDKReceiver;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // requireNonNull throws NullPointerException when the intent carries no extras, before any
        // listener call.
        ResultContent resultContent = Objects.requireNonNull(intent.getExtras()).getParcelable(JyCommonConsts.RESULT_KEY);

        if (JySDKUtils.isNull(resultContent)) {
            JyLog.e(TAG, "resultContent返回空..");
            // A missing result is treated as a dismissal, with no toast.
            jyBiometricsDetectListener.onDismiss();
            return;
        }
        if (!TextUtils.isEmpty(resultContent.getCode()) && !JyCommonConsts.JY_SUCCESS.equals(resultContent.getCode())) {
            // code 返回码不为空，并且不为0，代表检测有异常或失败情况，目前提示错误信息
            Toast.makeText(context, resultContent.getSubMsg(), Toast.LENGTH_SHORT).show();
        }

        // Runs for failures too, so a toast and a listener callback can both follow one broadcast.
        callBack(resultContent);
    }


    private void callBack(ResultContent resultContent) {
        // Maps SHOW, START, DISMISS and FINISH to onShow, onStart, onDismiss and onFinish. Any
        // other code is logged, and the listener is not called.
        switch (resultContent.getCallbackCode()) {
            case JyCommonConsts.SHOW:
                jyBiometricsDetectListener.onShow();
                break;
            case JyCommonConsts.START:
                jyBiometricsDetectListener.onStart();
                break;
            case JyCommonConsts.DISMISS:
                jyBiometricsDetectListener.onDismiss();
                break;
            case JyCommonConsts.FINISH:
                // FINISH copies the code, messages, timestamp and Base64 data into a new
                // JyBiometricsResult rather than passing ResultContent itself.
                JyBiometricsResult jyBiometricsResult = new JyBiometricsResult();
                jyBiometricsResult.setCode(resultContent.getCode());
                jyBiometricsResult.setMsg(resultContent.getMsg());
                jyBiometricsResult.setSubCode(resultContent.getSubCode());
                jyBiometricsResult.setSubMsg(resultContent.getSubMsg());
                jyBiometricsResult.setTimestamp(resultContent.getTimestamp());
                jyBiometricsResult.setDataBase64(resultContent.getDataBase64());
                jyBiometricsDetectListener.onFinish(jyBiometricsResult);
                break;
            default:
                JyLog.e(TAG, "回调返回码非法, " + resultContent.getCallbackCode());
        }
    }

    /**
     * 静态单例只创建一次，再次获取时通过此方法更新监听
     *
     * @param jyBiometricsDetectListener  监听
     */
    private void setJyBiometricsDetectListener(JyBiometricsDetectListener jyBiometricsDetectListener) {
        this.jyBiometricsDetectListener = jyBiometricsDetectListener;
    }
}
