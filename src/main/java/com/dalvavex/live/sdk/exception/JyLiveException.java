/*
 * Detection failure carrying a numeric code; a step "init" with code 5004 gives the message "init:
 * 5004", and getCode returns 5004.
 */
package com.dalvavex.live.sdk.exception;

/**
 * 检测过程异常：出错的步骤与返回码
 */
public class JyLiveException extends Exception {

    private final int code;

    public JyLiveException(String step, int code) {
        super(step + ": " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
