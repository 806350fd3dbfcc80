/*
 * Maps integer return codes from the native algorithm layer to messages, and findByCode resolves a
 * raw code to its constant. The codes fall into ranges: 0 for success, -5000 to -5008 for license,
 * module, parameter, initialization, call and timeout errors, -6001 to -6006 for data packet
 * problems, -7001 to -7003 for license and operation checks, -8000 to -8004 for in-memory DB and
 * item ids, -10103 to -10105 for flow state, -10500 and -10501 for JNI lookups, and -10600 to
 * -10608 for face quality checks.
 */
package com.dalvavex.live.sdk.enums;

import com.dalvavex.live.sdk.util.JyLog;

import java.util.Objects;

/**
 * cpp 算法返回码
 **/

public enum CppCodeEnum {

    /**
     * 算法返回码：0
     */
    SUCCESS(0, "成功"),
    /**
     * 算法返回码：-5000
     */
    ERROR_5000(-5000, "License初始化失败"),
    /**
     * 算法返回码：-5001
     */
    ERROR_5001(-5001, "模块加载失败"),
    /**
     * 算法返回码：-5002
     */
    ERROR_5002(-5002, "参数错误"),
    /**
     * 算法返回码：-5003
     */
    ERROR_5003(-5003, "未初始化"),
    /**
     * 算法返回码：-5004
     */
    ERROR_5004(-5004, "未检测到人脸"),
    /**
     * 算法返回码：-5005
     */
    ERROR_5005(-5005, "重复初始化"),
    /**
     * 算法返回码：-5006
     */
    ERROR_5006(-5006, "算法初始化失败"),
    /**
     * 算法返回码：-5007
     */
    ERROR_5007(-5007, "算法调用失败"),
    /**
     * 算法返回码：-5008
     */
    ERROR_5008(-5008, "任务超时"),

    /**
     * 算法返回码：-6001
     */
    ERROR_6001(-6001, "数据包大小不正确"),

    /**
     * 算法返回码：-6002
     */
    ERROR_6002(-6002, "数据包类型不正确"),

    /**
     * 算法返回码：-6003
     */
    ERROR_6003(-6003, "数据包格式不正确"),

    /**
     * 算法返回码：-6004
     */
    ERROR_6004(-6004, "数据包里面没有自拍照"),

    /**
     * 算法返回码：-6005
     */
    ERROR_6005(-6005, "数据包里面没有活体抓拍照"),

    /**
     * 算法返回码：-6006
     */
    ERROR_6006(-6006, "数据解析失败"),

    /**
     * 算法返回码：-7001
     */
    ERROR_7001(-7001, "License无效"),

    /**
     * 算法返回码：-7002
     */
    ERROR_7002(-7002, "不支持此操作"),

    /**
     * 算法返回码：-7003
     */
    ERROR_7003(-7003, "License过期"),

    /**
     * 算法返回码：-8000
     */
    ERROR_8000(-8000, "要创建的内存DB的ID已经存在"),

    /**
     * 算法返回码：-8001
     */
    ERROR_8001(-8001, "内存DB的ID不存在"),

    /**
     * 算法返回码：-8002
     */
    ERROR_8002(-8002, "要创建的内存Item的ID已经存在"),

    /**
     * 算法返回码：-8003
     */
    ERROR_8003(-8003, "内存Item的ID不存在"),

    /**
     * 算法返回码：-8004
     */
    ERROR_8004(-8004, "特征值大小不正确"),

    /**
     * 算法返回码：-10103
     */
    ERROR_10103(-10103, "没有Begin"),

    /**
     * 算法返回码：-10104
     */
    ERROR_10104(-10104, "没有最优人脸帧"),


    /**
     * 算法返回码：-10105
     */
    ERROR_10105(-10105, "流程状态发生错误"),

    /**
     * 算法返回码：-10500
     */
    ERROR_10500(-10500, "jni 调用函数错误(GetMethodID)"),

    /**
     * 算法返回码：-10501
     */
    ERROR_10501(-10501, "jni 调用函数错误(GetObjectClass)"),

    /**
     * 算法返回码：-10600
     */
    ERROR_10600(-10600, "人脸过大"),

    /**
     * 算法返回码：-10601
     */
    ERROR_10601(-10601, "人脸过小"),

    /**
     * 算法返回码：-10602
     */
    ERROR_10602(-10602, "人脸姿态不正确"),

    /**
     * 算法返回码：-10603
     */
    ERROR_10603(-10603, "请正对摄像头"),

    /**
     * 算法返回码：-10604
     */
    ERROR_10604(-10604, "检测到多张人脸"),

    /**
     * 算法返回码：-10605
     */
    ERROR_10605(-10605, "眼睛不水平"),

    /**
     * 算法返回码：-10606
     */
    ERROR_10606(-10606, "光线昏暗"),

    /**
     * 算法返回码：-10607
     */
    ERROR_10607(-10607, "阴阳脸"),

    /**
     * 算法返回码：-10608
     */
    ERROR_10608(-10608, "错误动作（做了其他非指令动作）");

    /**
     * Held as an Integer, so every comparison goes through equals. Comparing with == would check
     * references and fail for values such as -5000 that lie outside the Integer cache.
     */
    private final Integer code;

    private final String msg;

    CppCodeEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * For example, -10604 returns ERROR_10604, -9999 logs a JyLog warning and returns null, and
     * null returns null without a warning.
     */
    public static CppCodeEnum findByCode(Integer code) {
        CppCodeEnum cce = null;
        if (Objects.nonNull(code)) {
            CppCodeEnum[] values = values();
            // The loop does not stop at a match and keeps the last one; since every code is
            // distinct, this is the same as the first.
            for (CppCodeEnum cppCodeEnum : values) {
                if (code.equals(cppCodeEnum.getCode())) {
                    cce = cppCodeEnum;
                }

            }
            if (Objects.isNull(cce)) {
                JyLog.w("CppCodeEnum", "findByCode: 未查到对应的算法返回码：" + code);
            }
        }

        return cce;
    }

}
