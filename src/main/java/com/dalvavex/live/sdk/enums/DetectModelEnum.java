/*
 * Detection mode that the page passes to DtThreshold.init, declared from EASY to HARD.
 */
package com.dalvavex.live.sdk.enums;

/**
 * 算法检测模式
 **/
public enum DetectModelEnum {
    EASY,

    MIDDLE,

    HARD
}
