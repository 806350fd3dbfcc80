/*
 * Names the four stages a result callback can report, codes 1 to 4, and findByCode turns a numeric
 * code back into its stage.
 */
package com.dalvavex.live.sdk.enums;

import com.dalvavex.live.sdk.util.JyLog;

import java.util.Objects;

/**
 * 回调码
 **/

public enum CallbackEnum {
    /**
     * 活体识别页面显示
     */
    SHOW(1, "活体识别页面显示"),
    /**
     * 开始人脸采集
     */
    START(2, "开始人脸采集"),
    /**
     * 活体识别页取消关闭
     */
    DISMISS(3, "活体识别页面关闭"),

    /**
     * 人脸采集结束，请获取人脸信息
     */
    FINISH(4, "人脸采集结束");

    CallbackEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private final int code;

    private final String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A null code returns null without logging. A matching code returns its stage, for example 4
     * gives FINISH. A code with no stage, such as 5, returns null and logs a JyLog warning. The
     * int from getCode is boxed, so equals compares values.
     */
    public static CallbackEnum findByCode(Integer code) {
        CallbackEnum ce = null;
        if (Objects.nonNull(code)) {
            CallbackEnum[] values = values();
            for (CallbackEnum callbackEnum : values) {

                if (code.equals(callbackEnum.getCode())) {
                    ce = callbackEnum;
                }
            }
            if (Objects.isNull(ce)) {
                JyLog.w("CallbackEnum", "findByCode: 未查到对应的回调返回码：" + code);
            }
        }

        return ce;
    }

}
