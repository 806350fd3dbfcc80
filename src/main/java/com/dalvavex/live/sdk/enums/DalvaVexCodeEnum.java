/*
 * Maps integer SDK result codes, from 0 for success down to -1016, to messages. findByCode works
 * like the other code enums: a null code gives null, and an unmatched code gives null and a
 * warning.
 */
package com.dalvavex.live.sdk.enums;

import com.dalvavex.live.sdk.util.JyLog;

import java.util.Objects;

public enum DalvaVexCodeEnum {

    SUCCESS(0, "成功"),

    ERROR_1001(-1001, "license为空!"),

    ERROR_1002(-1002, "license无效或已过期!"),

    ERROR_1003(-1003, "算法实例初始化失败!"),

    ERROR_1004(-1004, "请先初始化SDK!"),

    ERROR_1005(-1005, "参数actionList不能为空!"),

    ERROR_1006(-1006, "动作不合规!"),

    ERROR_1007(-1007, "系统错误!"),

    ERROR_1008(-1008, "活体动作检测超时!"),

    ERROR_1009(-1009, "算法SDK未初始化!"),

    ERROR_1010(-1010, "算法检测人脸过大!"),

    ERROR_1011(-1011, "算法检测人脸过小!"),

    ERROR_1012(-1012, "算法检测人脸过偏!"),

    ERROR_1013(-1013, "算法未检测到人脸!"),

    /**
     * No constants exist for -1014 or -1015, so findByCode(-1014) logs a warning and returns null.
     */
    ERROR_1016(-1016, "自定义参数异常!");



    private final int code;

    private final String msg;

    DalvaVexCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static DalvaVexCodeEnum findByCode(Integer code) {
        DalvaVexCodeEnum jyce = null;
        if (Objects.nonNull(code)) {
            DalvaVexCodeEnum[] values = values();
            for (DalvaVexCodeEnum dalvaVexCodeEnum : values) {
                // getCode returns an int that is boxed for equals, so the match is by value; for
                // example, -1008 returns ERROR_1008.
                if (code.equals(dalvaVexCodeEnum.getCode())) {
                    jyce = dalvaVexCodeEnum;
                }
            }
            if (Objects.isNull(jyce)) {
                JyLog.w("DalvaVexCodeEnum", "findByCode: 未查到对应的算法返回码：" + code);
            }
        }
        return jyce;
    }

}
